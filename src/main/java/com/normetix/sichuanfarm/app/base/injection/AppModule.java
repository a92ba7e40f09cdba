/*
 * Keeps the Application and UserInfoModel given at construction and returns those same instances
 * from its provide methods. The AppModule factories call these methods for DaggerAppComponent.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;

public class AppModule {

    private Application application;
    private UserInfoModel userInfoModel;
    public AppModule(Application application, UserInfoModel userInfoModel) {
        this.application = application;
        this.userInfoModel = userInfoModel;
    }

    Application provideApplication() {
        return application;
    }

    UserInfoModel provideUserInfo(){
        return userInfoModel;
    }
}
