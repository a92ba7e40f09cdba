/*
 * Text-only content view for info-view entries: it inflates its own layout with a single message
 * line and ignores extendInfo.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.normetix.sichuanfarm.app.R;

/**
 * Text-only variant. show and dismiss are empty, so only NormetixInfoHUD's in and out animations
 * play.
 */
public class NormetixToastView extends NormetixHUDDefaultView {

    /**
     * Its own field, separate from the superclass's private txtMessage. This class's initViews
     * fills it, and its setHUDInfo uses it.
     */
    private TextView txtMessage;

    public NormetixToastView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void dismiss() {
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.info_hud_toastview, this, true);
        txtMessage = findViewById(R.id.txt_message);
    }

    @Override
    public void setHUDInfo(NormetixHUDInfoViewModel model) {
        txtMessage.setText(model.message);
    }

    @Override
    public void show() {
    }
}
