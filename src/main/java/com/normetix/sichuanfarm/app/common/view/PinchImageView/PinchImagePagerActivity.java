/*
 * Shows a list of pictures as full-screen, zoomable pages that the user swipes through.
 * startActivity puts the picture list, the scale type and the start index into an Intent. onCreate
 * reads them, builds one PinchImageFragment per picture and hands the fragments to a pager
 * adapter. After the first layout, the starting page plays its enter transform. Back or close goes
 * through finish, which asks the current fragment to play its exit transform; the fragment's
 * listener then calls transformOut, which really closes the screen. Saving, from the button or
 * from a fragment's listener, downloads the current picture on a shared single background thread,
 * then writes the file and adds it to the gallery on the UI thread.
 */
package com.normetix.sichuanfarm.app.common.view.PinchImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetix.sichuanfarm.app.R;
import com.normetix.sichuanfarm.app.common.utils.FileUtil;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.app.common.viewModel.PictureViewModel;
import com.normetix.sichuanfarm.app.util.ImageDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PinchImagePagerActivity extends FragmentActivity{
    private static final String EXTRA_ZOOM_PICTURE = "extra_zoom_picture";
    private static final String EXTRA_ZOOM_PICTURE_SCALE_TYPE = "extra_zoom_picture_scale_type";
    private static final String EXTRA_INITIAL_INDEX = "extra_initial_index";
    /**
     * Created on first use by runOnQueue. It is static, so every instance of this activity shares
     * it, and downloads run one at a time in the order they were submitted.
     */
    private static ExecutorService singleExecutor;

    private ViewPager pager;
    /**
     * Holds one fragment per picture, at the same index as in mPictureArray. The adapter, the
     * first-layout listener and finish all look fragments up here by pager position.
     */
    private List<PinchImageFragment> imageFragmentList = new ArrayList<>();
    private ArrayList<PictureViewModel> mPictureArray;
    private ScaleType scaleType;
    private LinearLayout layoutSaveImage;
    private TextView txtDescription;
    private TextView txtIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 将窗口背景设为透明
        setContentView(R.layout.pinch_activity_image);
        mPictureArray = getIntent().getParcelableArrayListExtra(EXTRA_ZOOM_PICTURE);
        int initialIndex = getIntent().getIntExtra(EXTRA_INITIAL_INDEX, 0);
        // Null when the caller passed no scale type; it is handed to transformIn unchanged.
        scaleType = (ScaleType) getIntent().getSerializableExtra(EXTRA_ZOOM_PICTURE_SCALE_TYPE);
        layoutSaveImage = findViewById(R.id.layout_save);
        txtDescription = findViewById(R.id.txt_description);
        txtIndicator = findViewById(R.id.txt_indicator);
        pager = findViewById(R.id.pager);
        layoutSaveImage.setOnClickListener(v -> onSaveClick(v));
        // The fragment list must be filled before configViewPager, because the adapter's count and
        // items and the first-layout listener all read it.
        initFragmentList(initialIndex);
        configViewPager(initialIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageFragmentList.clear();
        imageFragmentList = null;
    }

    private void configViewPager(final int initialIndex) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Set after setAdapter, because the pager can only move to a page that its adapter already
        // reports.
        pager.setCurrentItem(initialIndex);
        // Keeps up to three pages on each side of the current one, so their views are kept instead
        // of being destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(3);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the enter transform plays only once: on
                // the first layout, when the starting fragment's views have their sizes.
                pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageFragmentList.get(initialIndex).transformIn(scaleType);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the leftmost visible page. With five pictures,
                // moving from the second to the third shows 2/5 until the third page settles, then
                // 3/5.
                txtIndicator.setText((position + 1) + "/" + mPictureArray.size());
                txtDescription.setText(mPictureArray.get(position).description);
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Serves the fragments already built instead of creating them in getItem. FragmentPagerAdapter
     * keeps the fragments it has added in the fragment manager and only detaches their views when
     * pages leave the kept range.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return imageFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return imageFragmentList.get(position);
        }

    }

    /**
     * Builds one fragment per picture, in list order, and routes each fragment's exit and save
     * callbacks back to this activity.
     */
    private void initFragmentList(int initialIndex) {
        for (int i = 0; i < mPictureArray.size(); i++) {
            PinchImageFragment imageFragment = PinchImageFragment.newInstance(mPictureArray.get(i));
            imageFragment.setTransformOutListener(() -> {transformOut();});
            imageFragment.setDownloadImageListener(()->{downloadImage();});
            imageFragmentList.add(imageFragment);
        }

    }

    /**
     * Runs the task on the shared single-thread executor and creates that executor on first use.
     */
    private void runOnQueue(final Runnable runnable)
    {
        if (singleExecutor == null)
        {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    /**
     * Back and close first play the current page's exit transform. The real finish happens in
     * transformOut through the fragment's listener, so calling finish() from there would loop.
     */
    @Override
    public void finish() {
        imageFragmentList.get(pager.getCurrentItem()).transformOut();
    }

    private void transformOut() {
        // Calls the framework's finish, which this class overrides. It also turns off the system
        // close animation, because the fragment's own exit transform has already played.
        super.finish();
        overridePendingTransition(0,0);
    }

    public static void startActivity(Context context,
                                     ArrayList<PictureViewModel> pictureViewModels,
                                     ScaleType scaleType, int currentItem){
        Intent starter =
                new Intent(context, PinchImagePagerActivity.class);
        starter.putExtra(EXTRA_ZOOM_PICTURE, pictureViewModels);
        starter.putExtra(EXTRA_ZOOM_PICTURE_SCALE_TYPE, scaleType);
        starter.putExtra(EXTRA_INITIAL_INDEX, currentItem);
        context.startActivity(starter);

        // Only an Activity can override its transition, so when started from any other context the
        // default opening animation is kept.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private void onSaveClick(final View v) {
        downloadImage();
    }

    private void downloadImage() {
        // Downloads the picture of the page that is current when save is tapped, and saves it
        // under that picture's name even if the page changes meanwhile.
        final String imageUrl = mPictureArray.get(pager.getCurrentItem()).imageUrl;
        // The download runs off the UI thread. Both callbacks switch back with runOnUiThread
        // before showing toasts or saving.
        runOnQueue(new ImageDownloadTask(this, imageUrl, new ImageDownloadTask.DownloadListener() {

            @Override
            public void onDownLoadFailed() {
                runOnUiThread(() -> UIAction.toast(PinchImagePagerActivity.this, getString(R.string.common_network_failed)).show());
            }

            @Override
            public void onDownLoadSuccess(Bitmap bm) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage(bm, imageUrl);
                    }
                });
            }
        }));
    }

    private void saveImage(Bitmap bm, String imageUrl) {
        // The file name is the last path segment: a/b/photo.jpg gives photo.jpg. Because split
        // drops trailing empty strings, a/b/ gives b.
        String[] urlSegments = imageUrl.split("/");
        File imageFile = FileUtil.saveBitmap2file(this, bm, urlSegments[urlSegments.length - 1]);
        if (imageFile == null) {
            // The file could not be written.
            UIAction.toast(this, getString(R.string.common_network_failed)).show();
            return;
        }
        Toast.makeText(this, "图片已保存至Pictures文件夹", Toast.LENGTH_LONG).show();

        // The picture is added to the system gallery, by its absolute path, only after the file
        // has been written.
        FileUtil.insertImageToSystemGallery(this, imageFile.getAbsolutePath(), bm);
    }

}
