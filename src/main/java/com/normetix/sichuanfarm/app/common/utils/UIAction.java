package com.normetix.sichuanfarm.app.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.normetix.sichuanfarm.app.common.view.hud.NormetixHUDInfoViewModel;
import com.normetix.sichuanfarm.app.common.view.hud.NormetixInfoHUD;

public class UIAction {
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast toast(Context context, CharSequence text) {
        return makeToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text).show();
    }

    /**
     * Not shown yet: the caller sets the message, cancel mode and listeners.
     */
    public static ProgressDialog newProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * Shows the message as a HUD on the given screen; its dismissal sends "action_hud_dismiss",
     * which lets HudManagementTool show the next one.
     */
    public static void showHUD(Context context, String message, int status) {
        new NormetixInfoHUD(context).show(new NormetixHUDInfoViewModel(message));
    }
}
