/*
 * Minimal screen that inflates the login choice layout and sets its title to the literal text
 * login_entry; it sets no listeners and does no injection.
 */
package com.normetix.sichuanfarm.business.user.view;

import android.os.Bundle;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.binding.BaseBinding;

public class LoginEntryActivity extends BaseActivity<BaseBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.login_choose_view;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {

        setTitle("login_entry");
    }
}
