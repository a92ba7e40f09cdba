/*
 * Plain framework Activity base, separate from BaseActivity, that only passes attachBaseContext
 * through to its superclass.
 */
package com.normetix.sichuanfarm.app.base.view;

import android.app.Activity;
import android.content.Context;

public class BaseDialogActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}
