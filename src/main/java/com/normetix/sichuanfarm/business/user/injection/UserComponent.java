/*
 * Declares the eight targets the user component can inject: six activities plus two login
 * presenters. The component is marked ActivityScope, and one implementation instance ties the life
 * of its cached providers to the life of that instance.
 */
package com.normetix.sichuanfarm.business.user.injection;

import com.normetix.sichuanfarm.app.base.injection.ActivityScope;
import com.normetix.sichuanfarm.business.user.view.InputCodeActivity;
import com.normetix.sichuanfarm.business.user.view.LoginEntryActivity;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationActivity;
import com.normetix.sichuanfarm.business.user.view.SettingActivity;
import com.normetix.sichuanfarm.business.user.view.UserInfoActivity;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenter;
import com.normetix.sichuanfarm.onekeylogin.LoginPresenter;

/**
 * Providers of this component that are wrapped in DoubleCheck keep one instance per component
 * object.
 */
@ActivityScope
public interface UserComponent {
    void inject(LoginEntryActivity loginEntryActivity);

    void inject(UserInfoActivity userInfoActivity);

    void inject(PersonalCertificationActivity personalCertificationActivity);

    void inject(LoginWithAuthCodeActivity loginWithAuthCodeActivity);

    void inject(SettingActivity settingActivity);

    void inject(InputCodeActivity inputCodeActivity);

    void inject(OneKeyVerifyPresenter oneKeyVerifyPresenter);

    /**
     * This LoginPresenter is the onekeylogin type, which receives injection; it is not the
     * user.presenter LoginPresenter that the component provides.
     */
    void inject(LoginPresenter loginPresenter);
}
