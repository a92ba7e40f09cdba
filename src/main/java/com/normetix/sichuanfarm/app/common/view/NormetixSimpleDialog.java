/*
 * Builds and shows modal dialogs from one shared layout that holds a title, content text, a
 * confirm and a cancel button, and a divider. A single lazily created instance serves all callers
 * and keeps no per-dialog state, so each call inflates a fresh view and a fresh Dialog. The short
 * show overloads fill in defaults and lead to the full show. newStyleShow and showCustomContent
 * are separate rounded-card variants. Button taps close the dialog first, then report to the
 * caller's listener.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;

public class NormetixSimpleDialog {
    /**
     * The shared instance. The class has no other fields, so calls on it never affect each other.
     */
    private static NormetixSimpleDialog tool;

    /**
     * Creates the instance on first use. It checks again under the class lock, so two threads that
     * both pass the first check still end up with one instance.
     */
    public static NormetixSimpleDialog getDefault() {
        if (tool == null) {
            synchronized (NormetixSimpleDialog.class) {
                if (tool == null) {
                    tool = new NormetixSimpleDialog();
                }
            }
        }
        return tool;
    }

    /**
     * Values for the format argument. Only STYLE_NORMETIX changes the look of the dialog.
     */
    public static final int STYLE_WECHAT = 0;
    public static final int STYLE_NORMETIX = 1;

    /**
     * The shorter overloads pass an empty title, which hides the title view. They pass an empty
     * confirm label, which keeps the layout's text, and text colour 0, which keeps the content
     * colour. The shortest one also passes STYLE_WECHAT.
     */
    public void show(Context context, CharSequence content, Boolean buttonable, int format, OnDiaglogActionListener onConfirmListener) {
        show(context, "", content, buttonable, format, "", onConfirmListener);
    }

    public void show(Context context, CharSequence content, Boolean buttonable, int format, String confirmLabel, OnDiaglogActionListener onConfirmListener) {
        show(context, "", content, buttonable, format, confirmLabel, onConfirmListener);
    }

    public void show(Context context, CharSequence content, Boolean buttonable, OnDiaglogActionListener onConfirmListener) {
        show(context, content, buttonable, STYLE_WECHAT, onConfirmListener);
    }

    public void show(Context context, CharSequence title, CharSequence content, Boolean buttonable, int format, String confirmLabel, OnDiaglogActionListener onConfirmListener) {
        show(context, title, content, 0, buttonable, format, confirmLabel, onConfirmListener);
    }

    /**
     * A rounded-card variant with 16dp corners and a fixed content colour. The format argument is
     * not used here. The confirm button turns bold and primary-coloured, and the cancel button
     * bold and grey, only when their label is non-empty; otherwise they keep the layout's look.
     */
    public void newStyleShow(Context context, String title, String content, boolean buttonable, String confirmLabel, String cancelLabel, OnDiaglogActionListener onConfirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_dialog, null);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView txtTitle = view.findViewById(R.id.tv_title);
        TextView txtLeft = view.findViewById(R.id.tv_cancel);
        TextView txtRight = view.findViewById(R.id.tv_confirm);
        TextView txtContent = view.findViewById(R.id.tv_content);
        View lineBetweenBtns = view.findViewById(R.id.view_divider);
        cardView.setRadius(ValueUtil.dp2px(context, 16.0F));
        // With no title, the title view is removed and the content gets a 40dp top margin in its
        // place. The cast requires the content's parent in the layout to be a LinearLayout.
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) txtContent.getLayoutParams()).topMargin = UIUtil.dip2pixel(context, 40.0F);
        } else {
            txtTitle.setText(title);
        }
        txtContent.setText(content);
        txtContent.setTextColor(context.getResources().getColor(R.color.primary_text_dark));
        if (!TextUtils.isEmpty(confirmLabel)) {
            txtRight.setText(confirmLabel);
            txtRight.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtRight.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            txtLeft.setText(cancelLabel);
            txtLeft.setTextColor(context.getResources().getColor(R.color.gray_text));
            txtLeft.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // buttonable false hides only the cancel button and its divider. The confirm button stays
        // visible in every case.
        txtLeft.setVisibility(buttonable ? View.VISIBLE : View.GONE);
        lineBetweenBtns.setVisibility(buttonable ? View.VISIBLE : View.GONE);
        final Dialog dialog = new Dialog(context, R.style.NormetixDialog);
        dialog.show();
        dialog.getWindow().setContentView(view);
        // With a null listener no click handlers are attached, so neither button closes the
        // dialog. Each handler dismisses before calling back, so the callback runs with the dialog
        // already closed.
        if (onConfirmListener != null) {
            txtRight.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onConfirm();
            });
            txtLeft.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onCancel();
            });
        }
    }


    /**
     * The full plain variant that every show overload reaches. textColor is a colour resource id,
     * not a colour value. Zero or below keeps the layout's content colour, which is how the
     * overloads passing 0 leave it alone.
     */
    public void show(Context context, CharSequence title, CharSequence content, int textColor, Boolean buttonable, int format, String confirmLabel, OnDiaglogActionListener onConfirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_dialog, null);
        TextView txtTitle = view.findViewById(R.id.tv_title);
        TextView txtLeft = view.findViewById(R.id.tv_cancel);
        TextView txtRight = view.findViewById(R.id.tv_confirm);
        TextView txtContent = view.findViewById(R.id.tv_content);
        View lineBetweenBtns = view.findViewById(R.id.view_divider);
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) txtContent.getLayoutParams()).topMargin = UIUtil.dip2pixel(context, 40.0F);
        } else {
            txtTitle.setText(title);
        }
        txtContent.setText(content);
        if (textColor > 0) {
            txtContent.setTextColor(context.getResources().getColor(textColor));
        }
        txtLeft.setVisibility(buttonable ? View.VISIBLE : View.GONE);
        lineBetweenBtns.setVisibility(buttonable ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(confirmLabel)) {
            txtRight.setText(confirmLabel);
        }
        // Format 1 (STYLE_NORMETIX) fills both buttons with colours and sets the content and button
        // text to 18sp. Any other value keeps the layout's look.
        if (format == STYLE_NORMETIX) {
            txtLeft.setBackgroundColor(context.getResources().getColor(R.color.dialog_cancel_bg));
            txtLeft.setTextColor(context.getResources().getColor(R.color.dialog_cancel_text));
            txtRight.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            txtRight.setTextColor(context.getResources().getColor(R.color.confirm_text_white));
            txtContent.setTextSize(18);
            txtRight.setTextSize(18);
            txtLeft.setTextSize(18);
        }
        final Dialog dialog = new Dialog(context, R.style.NormetixDialog);
        dialog.show();
        dialog.getWindow().setContentView(view);
        if (onConfirmListener != null) {
            txtRight.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onConfirm();
            });
            txtLeft.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onCancel();
            });
        }
    }

    /**
     * Puts the caller's view into the layout's frame and hides the text content. contentView must
     * not already have a parent, or addView throws. Unlike the other variants, the cancel button
     * and divider are shown only when a cancel label is given.
     */
    public void showCustomContent(Context context, View contentView, String title, String cancel, String confirm, OnDiaglogActionListener onConfirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_dialog, null);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView txtTitle = view.findViewById(R.id.tv_title);
        TextView txtLeft = view.findViewById(R.id.tv_cancel);
        TextView txtRight = view.findViewById(R.id.tv_confirm);
        TextView txtContent = view.findViewById(R.id.tv_content);
        View lineBetweenBtns = view.findViewById(R.id.view_divider);
        FrameLayout contentLayout = view.findViewById(R.id.frameLayout);
        txtContent.setVisibility(View.GONE);
        cardView.setRadius(ValueUtil.dp2px(context, 16.0F));
        contentLayout.addView(contentView);
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) txtContent.getLayoutParams()).topMargin = UIUtil.dip2pixel(context, 40.0F);
        } else {
            txtTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            txtRight.setText(confirm);
            txtRight.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtRight.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(cancel)) {
            txtLeft.setText(cancel);
            txtLeft.setTextColor(context.getResources().getColor(R.color.gray_text));
            txtLeft.setTypeface(Typeface.DEFAULT_BOLD);
            txtLeft.setVisibility(View.VISIBLE);
            lineBetweenBtns.setVisibility(View.VISIBLE);
        } else {
            txtLeft.setVisibility(View.GONE);
            lineBetweenBtns.setVisibility(View.GONE);
        }
        final Dialog dialog = new Dialog(context, R.style.NormetixDialog);
        dialog.show();
        dialog.getWindow().setContentView(view);
        if (onConfirmListener != null) {
            txtRight.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onConfirm();
            });
            txtLeft.setOnClickListener(confirmView -> {
                dialog.dismiss();
                onConfirmListener.onCancel();
            });
        }
    }


    /**
     * Only the two button handlers call these methods, and each runs after dismiss. Closing the
     * dialog any other way calls neither.
     */
    public interface OnDiaglogActionListener {
        // 确定
        void onConfirm();

        // 取消
        void onCancel();
    }

}
