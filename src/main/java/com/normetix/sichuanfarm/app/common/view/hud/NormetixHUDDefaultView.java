/*
 * Content view for NormetixInfoHUD that shows an icon, a message and an extra line of text.
 * setHUDInfo fills in the two texts. show springs the icon and the extra text back to their
 * resting place once the HUD's in animation has ended. dismiss slides them up over 150 ms before
 * the HUD starts its out animation. initViews is protected so that a subclass can inflate its own
 * layout instead.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.sichuanfarm.app.R;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;

public class NormetixHUDDefaultView extends LinearLayout {

    /**
     * Length of the exit slide. NormetixInfoHUD waits this long before starting its own out
     * animation.
     */
    public static final long outAnimationDuraion = 150;

    private ImageView iconView;
    private TextView txtMessage;
    private TextView txtExtendInfo;

    public NormetixHUDDefaultView(Context context) {
        super(context);
        // initViews can be overridden, so a subclass's version runs here from this constructor,
        // before the subclass's own field initializers.
        initViews();
    }

    /**
     * Slides the icon and the extra text up by 44 dp, converted to pixels for this screen (132 px
     * at a density of 3). The two sets start together and leave the views moved; show's springs
     * later pull them back to 0.
     */
    public void dismiss() {
        ObjectAnimator iconViewAnimator = ViewPropertyObjectAnimator.animate(iconView)
                .translationY(-UIUtil.dip2pixel(getContext(), 44)).get();
        AnimatorSet iconAnimatorSet = new AnimatorSet();
        iconAnimatorSet.playTogether(iconViewAnimator);
        iconAnimatorSet.setDuration(outAnimationDuraion);
        iconAnimatorSet.start();

        ObjectAnimator extendInfoAnimator = ViewPropertyObjectAnimator.animate(txtExtendInfo)
                .translationY(-UIUtil.dip2pixel(getContext(), 44)).get();
        AnimatorSet extendInfoAnimatorSet = new AnimatorSet();
        extendInfoAnimatorSet.playTogether(extendInfoAnimator);
        extendInfoAnimatorSet.setDuration(outAnimationDuraion);
        extendInfoAnimatorSet.start();
    }

    protected void initViews() {
        // Inflated with this view as parent, so the layout's views become its children and
        // findViewById finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.info_hud_defaultview, this, true);
        iconView = findViewById(R.id.img_icon);
        txtMessage = findViewById(R.id.txt_message);
        txtExtendInfo = findViewById(R.id.txt_extend_info);
    }

    public void setHUDInfo(NormetixHUDInfoViewModel model) {
        txtMessage.setText(model.message);
        txtExtendInfo.setText(model.extendInfo);
    }

    /**
     * Springs each view from its current translation back to 0. A stiffness of 200 is soft, and a
     * damping ratio of 0.2 is well below 1, so the views overshoot and bounce a few times before
     * they settle.
     */
    public void show() {
        SpringAnimation iconSpring = new SpringAnimation
                (iconView, DynamicAnimation.TRANSLATION_Y, 0f);
        iconSpring.getSpring().setStiffness(200f);
        iconSpring.getSpring().setDampingRatio(0.2f);

        SpringAnimation extendInfoSpring = new SpringAnimation
                (txtExtendInfo, DynamicAnimation.TRANSLATION_Y, 0f);
        extendInfoSpring.getSpring().setStiffness(200f);
        extendInfoSpring.getSpring().setDampingRatio(0.2f);

        iconSpring.start();
        extendInfoSpring.start();
    }
}
