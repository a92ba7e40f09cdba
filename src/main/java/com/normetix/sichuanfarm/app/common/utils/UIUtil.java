package com.normetix.sichuanfarm.app.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.normetix.sichuanfarm.R;
import com.yanzhenjie.album.api.widget.Widget;

public class UIUtil {
    public static int dip2pixel(Context context, float dp) {
        return ValueUtil.dp2px(context, dp);
    }

    /**
     * The dialog can no longer be cancelled, and the back key is swallowed.
     */
    public static void setNoCancel(ProgressDialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The level icon of a farm rated 1 to 5 stars; other values are clamped.
     */
    public static int getFarmLevelIcon(int level) {
        switch (Math.max(1, Math.min(5, level))) {
            case 1:
                return R.drawable.ic_farm_level_1;
            case 2:
                return R.drawable.ic_farm_level_2;
            case 3:
                return R.drawable.ic_farm_level_3;
            case 4:
                return R.drawable.ic_farm_level_4;
            default:
                return R.drawable.ic_farm_level_5;
        }
    }

    /**
     * The up arrow for an action bar: white over a custom toolbar colour, else dark.
     */
    public static int ngActionBarBackArrow(Context context, boolean onCustomToolbarColor) {
        return onCustomToolbarColor ? R.drawable.ic_actionbar_back_white : R.drawable.ic_actionbar_back;
    }

    /**
     * The picker's look used across the app: the app's colours on its bars.
     */
    public static Widget getNormalAlbumWidget(Context context) {
        int primary = context.getResources().getColor(R.color.colorPrimary);
        return Widget.newLightBuilder(context)
                .statusBarColor(primary)
                .toolBarColor(primary)
                .build();
    }
}
