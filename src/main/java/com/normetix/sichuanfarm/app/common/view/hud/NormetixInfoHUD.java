/*
 * Overlay that shows one NormetixHUDDefaultView, or a subclass of it, on top of the current
 * activity's content view. show fills in the view, attaches a full-screen root layout holding it,
 * and plays the in animation. When that animation ends, a 500 ms timer is armed and the view's own
 * springs play. The timer calls dismiss, which starts the view's exit slide, waits 150 ms and then
 * plays the out animation. When the out animation ends, dismissImmediately detaches everything on
 * the main thread, resets the flags, notifies the dismiss listener and broadcasts
 * action_hud_dismiss so HudManagementTool can show its next entry.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.sichuanfarm.app.R;

import java.lang.ref.WeakReference;

public class NormetixInfoHUD {
    /**
     * Held weakly so the HUD does not keep the activity alive. If it has already been cleared,
     * initViews and initDefaultView return without doing anything.
     */
    private WeakReference<Context> contextWeak;
    private ViewGroup decorView;
    private ViewGroup rootView;

    /**
     * Per instance, so the gravity written in initDefaultView, which replaces BOTTOM, affects only
     * this HUD's view.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private static final long DISMISSDELAYED = 500;
    private Animation inAnim;
    private Animation outAnim;
    private int gravity = Gravity.CENTER;

    private boolean isShowing;
    private boolean isDismissing;

    private OnDismissListener onDismissListener;

    private NormetixHUDDefaultView sharedView;

    /**
     * A Handler built without a looper uses the looper of the thread that constructs the HUD;
     * HudManagementTool constructs it inside runOnUiThread. Any message on it triggers dismiss,
     * and scheduleDismiss sends the only one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NormetixInfoHUD.this.dismiss();
        }
    };

    private AnimationListener outAnimListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            NormetixInfoHUD.this.dismissImmediately();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private AnimationListener inAnimListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The timer starts only after the in animation, so the HUD stays up for about the in
            // animation, plus 500 ms, plus 150 ms, plus the out animation.
            NormetixInfoHUD.this.scheduleDismiss();
            NormetixInfoHUD.this.sharedView.show();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * A screen that closes under the HUD never ends its animations, so the HUD is dismissed with
     * the screen, and its broadcast still lets HudManagementTool show the next entry.
     */
    private View.OnAttachStateChangeListener screenClosedListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (isShowing) {
                dismissImmediately();
            }
        }
    };

    public NormetixInfoHUD(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the views are found first, then a default view is created when none was
     * given, and finally the animations are loaded for the CENTER gravity.
     */
    public NormetixInfoHUD(Context context, NormetixHUDDefaultView view) {
        contextWeak = new WeakReference<>(context);
        gravity = Gravity.CENTER;
        sharedView = view;
        this.initViews();
        this.initDefaultView();
        this.initAnimation();
    }

    private void initAnimation() {
        if (this.inAnim == null) {
            this.inAnim = this.getInAnimation();
        }
        if (this.outAnim == null) {
            this.outAnim = this.getOutAnimation();
        }
    }

    private void initDefaultView() {
        Context context = contextWeak.get();
        if (context == null) {
            return;
        }
        if (this.sharedView == null) {
            this.sharedView = new NormetixHUDDefaultView(context);
        }

        this.params.gravity = this.gravity;
        this.sharedView.setLayoutParams(this.params);
    }

    private void initViews() {
        Context context = contextWeak.get();
        if (context == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);

        // A context that is not an Activity throws ClassCastException here. decorView is then
        // reassigned to the android.R.id.content container, which is where the HUD is added.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decorView = decorView.findViewById(android.R.id.content);

        // Inflated without a parent, so the layout params are set here explicitly to fill the
        // container.
        rootView = (ViewGroup) inflater.inflate(R.layout.info_hud_layout, null, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    private void onAttached() {
        this.isShowing = true;
        decorView.addView(rootView);
        decorView.addOnAttachStateChangeListener(screenClosedListener);
        // The view is detached from any earlier parent first, because addView throws
        // IllegalStateException for a view that already has one.
        if (this.sharedView.getParent() != null) {
            ((ViewGroup) this.sharedView.getParent()).removeView(this.sharedView);
        }
        rootView.addView(this.sharedView);
    }

    private void scheduleDismiss() {
        // Clears any pending dismiss, so that only one timer is ever outstanding.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    private void showHUD() {
        mHandler.removeCallbacksAndMessages(null);
        this.onAttached();
        this.inAnim.setAnimationListener(this.inAnimListener);
        this.sharedView.startAnimation(this.inAnim);
    }

    public void dismiss() {
        // A second call while the exit is running is ignored. dismissImmediately clears the flag
        // again.
        if (this.isDismissing) {
            return;
        }
        this.isDismissing = true;
        this.outAnim.setAnimationListener(this.outAnimListener);
        // The default view's own 150 ms exit runs first, and the out animation starts after it.
        // NormetixToastView's dismiss is empty, so only the delay remains.
        this.sharedView.dismiss();
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedView.startAnimation(outAnim);
            }
        }, NormetixHUDDefaultView.outAnimationDuraion);
    }

    public void dismissImmediately() {
        // Posted to the main looper, so the removal runs on the UI thread after the current
        // callback returns, whichever thread called it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.removeView(sharedView);
                decorView.removeView(rootView);
                decorView.removeOnAttachStateChangeListener(screenClosedListener);
                isShowing = false;
                isDismissing = false;
                if (NormetixInfoHUD.this.onDismissListener != null) {
                    NormetixInfoHUD.this.onDismissListener
                            .onDismiss(NormetixInfoHUD.this);
                }
                //发送hud消失的广播
                LocalBroadcastManager.getInstance(contextWeak.get()).sendBroadcast(new Intent("action_hud_dismiss"));
            }
        });
    }

    public Animation getInAnimation() {
        Context context = this.contextWeak.get();
        return context == null ? null : AnimationUtils
                .loadAnimation(context, NormetixHUDAnimateUtil.getInAnimationResource(this.gravity));
    }

    public OnDismissListener getOnDismissListener() {
        return this.onDismissListener;
    }

    public Animation getOutAnimation() {
        Context context = this.contextWeak.get();
        return context == null ? null : AnimationUtils
                .loadAnimation(context, NormetixHUDAnimateUtil.getOutAnimationResource(this.gravity));
    }

    public boolean isShowing() {
        // True while the root layout is still attached or the flag is set. Both are cleared
        // together in dismissImmediately.
        return this.rootView.getParent() != null || this.isShowing;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(NormetixHUDInfoViewModel model) {
        // A HUD that is already showing ignores further calls; HudManagementTool builds a new
        // instance for each entry.
        if (isShowing()) {
            return;
        }
        this.sharedView.setHUDInfo(model);
        this.showHUD();
    }
}
