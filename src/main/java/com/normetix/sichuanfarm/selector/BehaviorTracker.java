/*
 * Posts user behavior events through UserBehaviorLogTool's default instance, one event per method,
 * with its properties attached before post. The lazily created singleton holds no state of its
 * own.
 */
package com.normetix.sichuanfarm.selector;

import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.common.UserBehaviorLogTool;

public class BehaviorTracker {

    private static BehaviorTracker instance;

    public static BehaviorTracker getInstance() {
        // The null check is repeated inside the lock, so two threads that both pass the first
        // check still create just one instance.
        if (instance == null) {
            synchronized (BehaviorTracker.class) {
                if (instance == null) {
                    instance = new BehaviorTracker();
                }
            }
        }
        return instance;
    }

    public void trackGetCode(String servicePtype, String pagePtype) {
        UserBehaviorLogTool.getDefault()
                .event("getCode")
                .addProperties("service_type", servicePtype)
                .addProperties("current_page", pagePtype)
                .post();
    }

    public void trackLoginResult(String appCode, String pType, boolean isSuccess, int code, String message) {
        UserBehaviorLogTool.getDefault()
                .event("loginResult")
                .addProperties("account", appCode)
                .addProperties("login_type", pType)
                .addProperties("is_success", isSuccess)
                .addProperties("error_code", code)
                .addProperties("error_message", message)
                .post();
    }

    /**
     * model.target is sent under both target and position_type, and targetId under both targetId
     * and position_id. position_name is always an empty string, and pos is the caller's position
     * text.
     */
    public void trackBannerTap(NormetixBannerItemViewModel model, String pos) {
        UserBehaviorLogTool.getDefault()
                .event("tapCourseBanner")
                .addProperties("target", model.target)
                .addProperties("targetId", model.targetId)
                .addProperties("position_type", model.target)
                .addProperties("position_name", "")
                .addProperties("position_id", model.targetId)
                .addProperties("position_number", pos)
                .post();
    }

}
