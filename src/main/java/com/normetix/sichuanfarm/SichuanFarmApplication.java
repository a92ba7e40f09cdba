package com.normetix.sichuanfarm;

import android.app.Application;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.bootstrap.AppSetupCallback;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;

public class SichuanFarmApplication extends Application implements AppSetupCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.initialize(this);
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
