package com.normetix.sichuanfarm.app.common.view.hud;

import com.normetix.sichuanfarm.app.R;

/**
 * The HUD's in and out animations; the HUD is always shown in the centre.
 */
public class NormetixHUDAnimateUtil {
    public static int getInAnimationResource(int gravity) {
        return R.anim.hud_center_in;
    }

    public static int getOutAnimationResource(int gravity) {
        return R.anim.hud_center_out;
    }
}
