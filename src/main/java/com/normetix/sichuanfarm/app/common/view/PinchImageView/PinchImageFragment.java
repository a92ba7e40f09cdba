/*
 * Shows one image full-screen with a black background and animates it between the thumbnail's
 * on-screen bounds and the whole root view when it enters and leaves. newInstance stores the
 * parcelable model, and onViewCreated reads it for the image URL, the thumbnail bounds and the
 * isInitialIndex flag. lazyLoad runs once, after both onStart and a visible hint have arrived in
 * either order. showPicture stores the thumbnail mask and matrix, and transformOut animates back
 * to them before calling the transform-out listener. A long press opens a bottom dialog whose save
 * item calls the download listener.
 */
package com.normetix.sichuanfarm.app.common.view.PinchImageView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.adapter.ImageScannerToolAdapter;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImageView.MathUtils;
import com.normetix.sichuanfarm.app.common.view.popview.PopMenuItem;
import com.normetix.sichuanfarm.app.common.viewModel.PictureViewModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PinchImageFragment extends Fragment {
    private static final String KEY_IMAGE_MODEL = "imageViewModel";
    /**
     * Duration in milliseconds for transformIn and transformOut; lazyLoad passes 0 instead.
     */
    private static final long ANIM_TIME = 200;
    private OnTransformOutListener transformOutListener;
    private OnDownloadImageListener downloadImageListener;
    private PictureViewModel imageViewModel;
    private PinchImageView imageView;
    private View rootView;
    private View mBackground;
    /**
     * Thumbnail bounds in root-view coordinates, set by showPicture; transformOut shrinks the mask
     * back to this rect, and it stays null until showPicture has run.
     */
    private RectF mThumbMaskRect;
    /**
     * Outer matrix that maps the fit-center full image onto the thumbnail-shaped rect; the
     * identity matrix means the image is shown full-size.
     */
    private Matrix mThumbImageMatrix;
    /**
     * Shared by the entry and exit animations; transformOut checks whether it is running, so a tap
     * during an animation is ignored.
     */
    private ObjectAnimator mBackgroundAnimator;
    /**
     * All three flags are checked in both setUserVisibleHint and onStart, because either callback
     * can come last; isInited keeps lazyLoad to a single run.
     */
    private Boolean isVisible=false;
    private Boolean isStarted=false;//是否onStart
    private Boolean isInited = false;//标志位，标志已经初始化完成。

    public PinchImageFragment() {
    }

    /**
     * The model goes into the fragment arguments, where onViewCreated reads it back, so it is kept
     * when the framework recreates the fragment.
     */
    public static PinchImageFragment newInstance(PictureViewModel viewModel) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_IMAGE_MODEL, viewModel);
        PinchImageFragment fragment = new PinchImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // 可见，并且没有加载过
        if (isVisible && isStarted&&!isInited) {
            lazyLoad();
            isInited=true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible&&isStarted&&!isInited) {
            lazyLoad();
            isInited=true;
        }
    }

    /**
     * On the initially selected page this only clears the flag and draws nothing. Any other page
     * gets a zero-duration showPicture, which puts the mask and matrices straight into their
     * full-screen end state. imageViewModel is already set, because onViewCreated runs before
     * onStart.
     */
    protected void lazyLoad() {
        if(imageViewModel.isInitialIndex){
            imageViewModel.isInitialIndex=false;
        }else{
            showPicture(0, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_pinchimageview_imagescanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.pinchImageView);
        rootView = view.findViewById(R.id.root_layout);
        mBackground = view.findViewById(R.id.blackbg);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.playSoundEffect(SoundEffectConstants.CLICK);
                transformOut();
            }
        });

        // Returning false reports the long press as not consumed.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopUpView();
                return false;
            }
        });

        // The arguments must come from newInstance; a fragment built without them would have null
        // arguments here.
        imageViewModel = getArguments().getParcelable(KEY_IMAGE_MODEL);
        ImageUtil.showLargeImage(getContext(), imageView, imageViewModel.imageUrl);

        // Pages other than the initial one become opaque at once. The initial page keeps the
        // layout's alpha until showPicture runs.
        if (!imageViewModel.isInitialIndex) {
            mBackground.setAlpha(1);
            imageView.setAlpha(1.0f);
        }
    }

    /**
     * 入场动画，或者换页时调用
     */
    private void showPicture(long duration, ImageView.ScaleType scaleType) {
        // With duration 0, as from lazyLoad, the background animator jumps straight to fully
        // opaque.
        imageView.setAlpha(1.0F);
        mBackgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", new float[]{0.0F, 1.0F});
        mBackgroundAnimator.setDuration(duration);
        mBackgroundAnimator.start();
        // Only the root's top offset is subtracted below, so the thumbnail's left and right edges
        // are used as given.
        Rect rootRect = new Rect();
        this.rootView.getGlobalVisibleRect(rootRect);
       // This moves a copy of the thumbnail bounds from screen coordinates into the root view's
       // coordinates. For example, a top of 300 with the root starting at 75 becomes 225.
       Rect thumbRect = new Rect(imageViewModel.bounds);
       thumbRect.top -= rootRect.top;
       thumbRect.bottom -= rootRect.top;
       mThumbMaskRect = new RectF(thumbRect);
        // Each pair of calls below first fixes the start state with 0 and then animates to the end
        // state, so the mask grows from the thumbnail rect to the whole root view.
        RectF fullMaskRect = new RectF(0.0F, 0.0F, this.rootView.getWidth(), this.rootView.getHeight());
        imageView.zoomMaskTo(mThumbMaskRect, 0L);//设置蒙版位置
        imageView.zoomMaskTo(fullMaskRect, duration);//设置蒙版新位置
        RectF thumbImageRect = new RectF();
        MathUtils.calculateScaledRectInContainer(
                new RectF(thumbRect), //缩略图大小和位置
                100.0F,
                80.0F,
                scaleType,
                thumbImageRect);
        RectF fullImageRect = new RectF();
        MathUtils.calculateScaledRectInContainer(
                new RectF(0.0F, 0.0F, this.rootView.getWidth(), this.rootView.getHeight()), //当前屏幕下大小和位置
                100.0F,
                80.0F,
                ImageView.ScaleType.FIT_CENTER,
                fullImageRect);
        // The outer matrix starts on this thumbnail mapping and animates to the identity, so the
        // image grows from the thumbnail into place; transformOut runs this in reverse.
        mThumbImageMatrix = new Matrix();
        MathUtils.calculateRectTranslateMatrix(fullImageRect, thumbImageRect, mThumbImageMatrix);
        imageView.outerMatrixTo(mThumbImageMatrix, 0L);//缩略图变换初始矩阵
        imageView.outerMatrixTo(new Matrix(), duration);//缩略图变换进行矩阵
    }

    @Override
    public void onDestroyView() {
        // Clears the listeners and view references before the view is torn down.
        release();
        super.onDestroyView();
    }

    /**
     * 退场动画
     */
    public void transformOut() {
        if ((mBackgroundAnimator != null) && (mBackgroundAnimator.isRunning())) {
            return;
        }
        // Starting from the current alpha lets the fade-out begin mid-entry without a jump to
        // opaque.
        mBackgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", new float[]{mBackground.getAlpha(), 0.0F});
        mBackgroundAnimator.setDuration(ANIM_TIME);
        mBackgroundAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            // The listener is called only when the fade ends; a cancelled animation never calls
            // it.
            public void onAnimationEnd(Animator animation) {
                if (transformOutListener != null) {
                    transformOutListener.onTransformOut();
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        mBackgroundAnimator.start();
        // Returns to the mask and matrix saved by the most recent showPicture.
        imageView.zoomMaskTo(mThumbMaskRect, ANIM_TIME);//动画过渡到指定蒙版
        imageView.outerMatrixTo(mThumbImageMatrix, ANIM_TIME);//变换到指定矩阵
    }

    /**
     * Animated entry, where scaleType describes how the thumbnail displayed the image.
     */
    public void transformIn(ImageView.ScaleType scaleType) {
        showPicture(ANIM_TIME, scaleType);
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        transformOutListener = listener;
    }

    public void setDownloadImageListener(OnDownloadImageListener listener){
        downloadImageListener = listener;
    }

    /**
     * The null check makes a second call do nothing; afterwards showPicture and transformOut must
     * not run, because the views are gone.
     */
    public void release() {
        if (imageView != null) {
            imageView.setOnLongClickListener(null);
            imageView.setOnClickListener(null);
            imageView = null;
            rootView = null;
            mBackground = null;
        }
    }

    public interface OnDownloadImageListener {
        void onDownloadImage();
    }

    private List<PopMenuItem> buildCommunityPopMenuItem() {
        List<PopMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopMenuItem(getString(R.string.image_save), null, 1));
        return menuItems;
    }

    private void showPopUpView(){
        List<PopMenuItem> menuItems = buildCommunityPopMenuItem();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ListHolder());
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(new ImageScannerToolAdapter(getContext(), menuItems));
        builder.setOnDismissListener(null);
        builder.setOnCancelListener(null);
        builder.setExpanded(false);
        builder.setCancelable(true);
        builder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                // position indexes the list built above, and only the item tagged 1, the save
                // entry, does anything; the dialog closes after the download listener runs.
                PopMenuItem chooseItem = menuItems.get(position);
                // 如果点击了保存图片
                if (chooseItem.getTag() == 1) {
                    if (downloadImageListener != null) {
                        downloadImageListener.onDownloadImage();
                    }
                    dialog.dismiss();
                }
            }
        });
        DialogPlus dialog = builder.create();
        dialog.show();
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }
}
