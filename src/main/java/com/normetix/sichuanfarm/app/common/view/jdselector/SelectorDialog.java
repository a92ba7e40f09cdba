/*
 * init places the Selector's view in a title-less window at the bottom of the screen, full width
 * and one third of the screen height, or two thirds for multiple choice. init has to run before
 * the dialog is shown, because requestWindowFeature must come before setContentView.
 */
package com.normetix.sichuanfarm.app.common.view.jdselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the screen that shows a Selector; a multiple-choice one is taller.
 */
public class SelectorDialog extends Dialog {
    private final boolean multi;

    public SelectorDialog(Context context) {
        this(context, false);
    }

    public SelectorDialog(Context context, boolean multi) {
        super(context);
        this.multi = multi;
    }

    public void init(Context context, Selector selector) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On a 1920-pixel screen this gives 640 for single choice and 1280 for multiple. The
        // multiplication comes first, so the integer division truncates only once.
        params.height = context.getResources().getDisplayMetrics().heightPixels * (multi ? 2 : 1) / 3;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
