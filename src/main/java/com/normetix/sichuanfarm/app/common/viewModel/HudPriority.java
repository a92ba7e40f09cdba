/*
 * Constant sets for HUD display types and priority levels, source-only marker annotations for
 * those sets, and the action string used when a HUD is dismissed.
 */
package com.normetix.sichuanfarm.app.common.viewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HudPriority {
    int SHOW_TYPE_HUD = 1;
    int SHOW_TYPE_INFO_VIEW = 2;
    int SHOW_TYPE_CREDIT = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface HudShowType {
    }

    /**
     * The numeric values do not follow the level numbers in the names: level 4 is 2 and level 3 is
     * 4, so compare priorities by value.
     */
    int PRIORITY_LEV_1_LIKE_LOGIN = 1;
    int PRIORITY_LEV_2_LIKE_NOR_HUD = 3;
    int PRIORITY_LEV_3_LIKE_NORMETIX_INFO_VIEW = 4;
    int PRIORITY_LEV_4_LIKE_CREDIT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface HudPriorityLevel {
    }

    String ACTION_HUD_DISMISS = "action_hud_dismiss";
}
