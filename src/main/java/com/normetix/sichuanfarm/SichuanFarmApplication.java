/*
 * At process start, hands itself to AppManager (it is also the AppSetupCallback), then initializes
 * the behaviour-log SDK, then syncs service messages. Its callback answers are fixed values.
 */
package com.normetix.sichuanfarm;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.bootstrap.AppSetupCallback;
import com.normetix.sichuanfarm.app.common.UserBehaviorLogTool;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;

public class SichuanFarmApplication extends Application implements AppSetupCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.initialize(this);
        // The log tool runs in debug mode only when this build has the FLAG_DEBUGGABLE bit set.
        UserBehaviorLogTool.getDefault()
                .isDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .initSensorSDK(this);
        ServiceMessageManager.getInstance().syncServiceMessages();
    }

    /**
     * The default avatar: none, so screens show their placeholder picture.
     */
    @Override
    public String getConfigValue() {
        return "";
    }

    @Override
    public Boolean getConfigFlag() {
        return false;
    }

    @Override
    public void onSetup() {
    }
}
