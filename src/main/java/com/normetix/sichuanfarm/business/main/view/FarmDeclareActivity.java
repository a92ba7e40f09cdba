/*
 * Runs the form for declaring a new farm or editing an existing one, using the fields of
 * `viewModel` and a grid of cover images. Pickers, the location page and the introduction page
 * write their results back into `viewModel`; the location and introduction pages reply through
 * RxBus events. `save` checks the fields and then starts a callback-driven chain. Each image in
 * `checkedImageList` is uploaded in order, tracked by `startUploadImageIndex`, and its remote path
 * goes into `uploadedImageList`. Next come an optional video cover and the video, which may be
 * compressed first, and finally `submitViewModel` hands `viewModel` to the presenter. The
 * presenter reports back through `saveSuccess` or `failed`, and `failed` resets the upload state
 * so another `save` starts over.
 */
package com.normetix.sichuanfarm.business.main.view;

import timber.log.Timber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.AliYun.AliYunOssUtil;
import com.normetix.sichuanfarm.app.common.utils.FileUtil;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixGridItemDecoration;
import com.normetix.sichuanfarm.app.common.view.jdselector.ISelectAble;
import com.normetix.sichuanfarm.app.common.viewModel.VideoViewModel;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.binding.DetailPageBinding;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;
import com.normetix.sichuanfarm.business.main.model.PicVideoItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmPicVideoItemAdapter;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.normetix.sichuanfarm.presenter2.FarmDeclarePresenter;
import com.normetix.sichuanfarm.selector.FarmSelector;
import com.normetix.sichuanfarm.selector.OnSelectListener;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.yanzhenjie.album.AlbumFile;
import app.annotation.Route;
import app.navigation.router.Navigator;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements `FarmDeclareView` so the presenter can report the result of `saveFarm` back through
 * `saveSuccess` or `failed`.
 */
public class FarmDeclareActivity extends BaseActivity<DetailPageBinding> implements FarmDeclareView {

    /**
     * Receives the assembled `viewModel` in `submitViewModel`; nothing in this class assigns it.
     */
    FarmDeclarePresenter presenter;
    /**
     * Holds the farm being declared or edited; a `farmId` of 0 means a new farm. Only
     * `configPageTitle`, `initFarmInfo` and `save` check it for null; every other method assumes
     * it is set.
     */
    public FarmDeclareViewModel viewModel;
    UserInfoModel userInfoModel;
    /**
     * Caps the cover images. The album picker asks for the remaining count, so 3 held images allow
     * 2 more, and the picker row is hidden once the list reaches this size.
     */
    private final static int IMAGE_MAX_SIZE = 5;
    private FarmPicVideoItemAdapter adapter;

    /**
     * Only `save` and `failed` reset it to 0; each finished image, remote or reused, moves it
     * forward by one.
     */
    private int startUploadImageIndex = 0;//当前正在上传的图片索引
    /**
     * Mixes remote images from an edited farm (`hasUploaded` true, `path` is a URL) with newly
     * picked local ones. The delete handler removes from this list at the adapter position, so
     * list order must match the grid order.
     */
    private List<PicVideoItemViewModel> checkedImageList = new ArrayList<>();
    /**
     * Holds at most one entry: `initFarmInfo` adds one when the edited farm has a video, and
     * `setPickedVideo` clears the list before adding.
     */
    private List<PicVideoItemViewModel> selectedVideoList = new ArrayList<>();
    /**
     * Collects remote image paths in upload order. It becomes `farmCoverUrl` in `submitViewModel`
     * and is cleared by `save` and `failed` so a retry does not append duplicates.
     */
    private List<String> uploadedImageList = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the save item is handled here; every other item falls through to the base class.
        if (id == R.id.menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_farm_declare;
    }

    @Override
    @Route("MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registers the `@Subscribe` methods below for the introduction and location events;
        // `onDestroy` unregisters them.
        RxBus.getDefault().register(this);
        // Runs before the steps below, which read `viewModel` and skip their work when it is null.
        ActivityInjector.injectActivity(this);
        configPageTitle();
        // Has to come before `initFarmInfo`, which hands the prefilled images to this adapter.
        initAdapter();
        initFarmInfo();
        initViewClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void configPageTitle() {
        if (viewModel != null) {
            // A `farmId` of 0 picks the declare title; any other id picks the edit title.
            setTitle(getString(viewModel.farmId == 0 ? R.string.farm_declare : R.string.farm_edit));
        }
    }

    private void initAdapter() {
        adapter = new FarmPicVideoItemAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the delete button is handled. After removal the picker row is re-evaluated,
                // because the count may have dropped below the cap.
                if (view.getId() == R.id.delete_btn) {
                    checkedImageList.remove(position);
                    FarmDeclareActivity.this.adapter.notifyItemRemoved(position);
                    toggleImageSelectLayout();
                }
            }
        });
        // Two columns with 10dp spacing between items.
        viewBinding.recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerList.setAdapter(adapter);
        viewBinding.recyclerList.addItemDecoration(new NormetixGridItemDecoration(2, ValueUtil.dp2px(this, 10), 0));
    }

    private void initFarmInfo() {
        if (viewModel != null) {
            // Fields are prefilled only when an existing farm is edited; a new farm starts with an
            // empty form.
            if (viewModel.farmId != 0) {
                viewBinding.keywordEdit.setText(viewModel.farmName);
                viewBinding.searchEdit.setText(viewModel.contactPhone);
                // Falls back to the location hint text when no address is stored.
                viewBinding.subtitleText.setText(TextUtils.isEmpty(viewModel.address) ? getString(R.string.hint_location) : viewModel.address);
                viewBinding.countText.setText(viewModel.industryTypeDesc);
                if (Utility.listHasElement(viewModel.farmCoverUrl)) {
                    for (String imageUrl : viewModel.farmCoverUrl) {
                        PicVideoItemViewModel imageViewModel = new PicVideoItemViewModel();
                        imageViewModel.type = AlbumFile.TYPE_IMAGE;
                        imageViewModel.path = imageUrl;
                        // Marked as uploaded so that `uploadImage` reuses the existing URL instead
                        // of sending the file again.
                        imageViewModel.hasUploaded = true;
                        checkedImageList.add(imageViewModel);
                    }
                }
                if (Utility.listHasElement(checkedImageList)) {
                    adapter.setNewData(checkedImageList);
                    toggleImageSelectLayout();
                }
                if (Utility.listHasElement(viewModel.farmVideoUrl)) {
                    // Only the first video of the farm is used, both for the preview and for the
                    // item built below.
                    ImageUtil.showImage(this, viewBinding.coverImage, viewModel.farmVideoUrl.get(0).thumb);
                    viewBinding.titleText.setText(getResources().getString(R.string.upload_video));
                }
                // Wraps the existing video as an uploaded item. `makeVideoThumb` then goes
                // straight to submission and leaves `viewModel.farmVideoUrl` as loaded.
                if (Utility.listHasElement(viewModel.farmVideoUrl)) {
                    AlbumFile mediaFile = new AlbumFile();
                    mediaFile.setPath(viewModel.farmVideoUrl.get(0).videoUrl);
                    mediaFile.setThumbPath(viewModel.farmVideoUrl.get(0).thumb);
                    PicVideoItemViewModel videoModel = new PicVideoItemViewModel();
                    videoModel.hasUploaded = true;
                    videoModel.type = AlbumFile.TYPE_VIDEO;
                    videoModel.videoFile = mediaFile;
                    selectedVideoList.add(videoModel);
                }
                // Shows a fixed "selected" marker when any product category is stored, and blank
                // text otherwise.
                viewBinding.priceText.setText(Utility.listHasElement(viewModel.productCategoryList) ? "已选择" : "");
            }
        }
    }

    private void initViewClickListener() {
        viewBinding.sectionLayout5.setOnClickListener(this::onIndustryTypeClick);
        viewBinding.sectionLayout3.setOnClickListener(this::onIntroductionClick);
        viewBinding.sectionLayout1.setOnClickListener(this::onPictureClick);
        viewBinding.sectionLayout4.setOnClickListener(this::onLocationClick);
        viewBinding.sectionLayout2.setOnClickListener(this::onVideoClick);
        viewBinding.sectionLayout6.setOnClickListener(this::onProductTypeClick);
    }

    private void onIndustryTypeClick(View view) {
        showIndustryTypePicker();
    }

    private void onIntroductionClick(View view) {
        jumpToIntroductionEditPage();
    }

    private void onPictureClick(View view) {
        showPicturePicker();
    }

    private void onLocationClick(View view) {
        jumpToFarmLocationPage();
    }

    private void onVideoClick(View view) {
        showVideoPicker();
    }

    private void onProductTypeClick(View view) {
        showFarmProductTypePicker();
    }

    private void jumpToFarmLocationPage() {
        // The location page opens only after the location permission is granted; a refusal does
        // nothing.
        PermissionTool.requestLocationPermisssion(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                HashMap<String, Object> parames = new HashMap<>();
                // This local `viewModel` shadows the field, so the field is reached through
                // `FarmDeclareActivity.this`. The page starts at the current coordinates, and its
                // result comes back through the `save_farm_location` event handled by
                // `onSaveFarmLocation`.
                FarmLocationViewModel viewModel = new FarmLocationViewModel();
                viewModel.canSave = true;
                viewModel.longitude = FarmDeclareActivity.this.viewModel.longitude;
                viewModel.latitude = FarmDeclareActivity.this.viewModel.latitude;
                viewModel.address = FarmDeclareActivity.this.viewModel.address;
                parames.put("extra_data", viewModel);
                Navigator.navigateWithExtras(FarmDeclareActivity.this, "farm_location", parames);
            }

            @Override
            public void getPermissionFailed() {

            }
        });
    }

    private void jumpToIntroductionEditPage() {
        HashMap<String, Object> parames = new HashMap<>();
        // The edited text comes back through the `farm_introduction_edit_finish` event handled by
        // `onIntroductionEditFinish`.
        parames.put("extra_data", viewModel.introduction);
        Navigator.navigateWithExtras(this, "farm_introductin_edit", parames);
    }

    /**
     * 保存农场的条件需满足以下条件：
     * 1、农场名称不能为空
     * 2、农场类型不能为空
     * 3、产业类型不能为空
     * 4、联系方式不能为空
     * 5、农场定位不能为空
     * 6、农场介绍不能为空
     * 7、农场图片至少上传一张
     */
    private void save() {
        if (viewModel == null) {
            return;
        }
        // Checks run in the order of the list above and the first one that fails sets this
        // message. The success path returns before the HUD line, so the HUD always shows a
        // non-empty message.
        String warningMessage = "";//提示信息
        //farm name
        if (TextUtils.isEmpty(viewBinding.keywordEdit.getText().toString())) {
            warningMessage = "请输入农场名";
        } else if (TextUtils.isEmpty(viewModel.industryType)) {
            warningMessage = "请选择农场类型";
        } else if (!Utility.listHasElement(viewModel.productCategoryList)) {
            warningMessage = "请选择产业类型";
        } else if (TextUtils.isEmpty(viewBinding.searchEdit.getText().toString())) {
            warningMessage = "请输入联系方式";
        } else if (TextUtils.isEmpty(viewModel.address)) {
            warningMessage = "请选择位置";
        } else if (TextUtils.isEmpty(viewModel.introduction)) {
            warningMessage = "请输入介绍";
        } else {
            // At least one image is required; the video is optional.
            if (Utility.listHasElement(checkedImageList)) {
                // This progress text is dismissed by `failed`, `saveSuccess`, an image upload
                // failure, or by `uploadVideo` when it switches to the percent dialog.
                showProgressText("保存农场信息...", false);
                // 每次保存都从第一张图片重新上传
                startUploadImageIndex = 0;
                uploadedImageList.clear();
                if (Utility.listHasElement(checkedImageList)) {
                    // Starts the chain with the first image. The callbacks in `uploadImage` carry
                    // it on to the next image, then the video step, then `submitViewModel`.
                    uploadImage(checkedImageList.get(startUploadImageIndex), "");
                } else if (Utility.listHasElement(selectedVideoList)) {
                    makeVideoThumb();
                } else {
                    submitViewModel();
                }
                // Returning here skips the warning HUD below.
                return;
            } else {
                warningMessage = "请至少上传一张图片";
            }
        }
        showHUD(warningMessage, 0);
    }

    @Subscribe(tags = {
            @Tag("farm_introduction_edit_finish")
    }, thread = EventThread.MAIN_THREAD)
    public void onIntroductionEditFinish(String introduction) {
        // An empty result is ignored, so the previous introduction is kept and cannot be cleared
        // through this event.
        if (!TextUtils.isEmpty(introduction)) {
            viewModel.introduction = introduction;
        }
    }

    private void showIndustryTypePicker() {
        List<ConstantValueModel> typeList = new ArrayList<>();
        // Passes the current industry type as the single preselected entry.
        ConstantValueModel selectType = new ConstantValueModel();
        selectType.isSelected = true;
        selectType.status = viewModel.industryType;
        typeList.add(selectType);
        FarmSelector.getInstance().showIndustryTypeSelector(this, typeList, new OnSelectListener() {
            @Override
            public void onSelect(List<ISelectAble> selectedList) {
                // Only the first selected entry is used.
                viewModel.industryType = selectedList.get(0).getStatus();
                viewModel.industryTypeDesc = selectedList.get(0).getName();
                viewBinding.countText.setText(viewModel.industryTypeDesc);
            }

            public void failure(String s) {

            }
        });
    }

    private void showFarmProductTypePicker() {
        List<ConstantValueModel> productTypeList = new ArrayList<>();
        // Every current category is passed as preselected, so the selector opens with the existing
        // choice.
        for (String productCategory : viewModel.productCategoryList) {
            ConstantValueModel selectProductCategory = new ConstantValueModel();
            selectProductCategory.isSelected = true;
            selectProductCategory.status = productCategory;
            productTypeList.add(selectProductCategory);
        }
        FarmSelector.getInstance().showProductCategorySelector(this, productTypeList, new OnSelectListener() {
            @Override
            public void onSelect(List<ISelectAble> selectedList) {
                viewBinding.priceText.setText("已选择");
                // Replaces the whole category list with the statuses of the new selection instead
                // of merging them.
                viewModel.productCategoryList.clear();
                for (ISelectAble iSelectAble : selectedList) {
                    viewModel.productCategoryList.add(iSelectAble.getStatus());
                }
            }

            public void failure(String s) {

            }
        });
    }

    private void showPicturePicker() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // 最多可选 IMAGE_MAX_SIZE - checkedImageList.size() 张图片
                com.yanzhenjie.album.Album.image(FarmDeclareActivity.this)
                        .multipleChoice()
                        .camera(true)
                        .columnCount(3)
                        .selectCount(IMAGE_MAX_SIZE - checkedImageList.size())
                        .widget(UIUtil.getNormalAlbumWidget(FarmDeclareActivity.this))
                        .onResult(result -> addPickedImages(result)).start();
            }

            @Override
            public void getPermissionFailed() {

            }
        });
    }

    private void showVideoPicker() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // Allows a single video, which `setPickedVideo` stores as the only entry.
                com.yanzhenjie.album.Album.video(FarmDeclareActivity.this)
                        .singleChoice()
                        .camera(true)
                        .columnCount(3)
                        .widget(UIUtil.getNormalAlbumWidget(FarmDeclareActivity.this))
                        .onResult(result -> setPickedVideo(result)).start();
            }

            @Override
            public void getPermissionFailed() {

            }
        });
    }

    /**
     * Replaces any earlier video, including one loaded from the edited farm, with a
     * not-yet-uploaded pick. Only the first returned item is read, and its local path is used for
     * the preview.
     */
    private void setPickedVideo(ArrayList<AlbumFile> mediaItems) {
        PicVideoItemViewModel selectedVideoModel = new PicVideoItemViewModel();
        selectedVideoModel.videoFile = mediaItems.get(0);
        selectedVideoModel.type = AlbumFile.TYPE_VIDEO;
        selectedVideoModel.hasUploaded = false;
        selectedVideoList.clear();
        selectedVideoList.add(selectedVideoModel);
        ImageUtil.showImage(this, viewBinding.coverImage, mediaItems.get(0).getPath());
        viewBinding.titleText.setText(getResources().getString(R.string.upload_video));
    }

    /**
     * A new video gets a cover frame saved as a jpeg named after the video. When its shorter side
     * is over 1080 it goes through videoCompress first, and its output is uploaded; otherwise the
     * cover is uploaded, then the picked video itself.
     */
    private void makeVideoThumb() {
        // A video loaded from the edited farm skips the cover and upload steps and goes straight
        // to submission with `farmVideoUrl` unchanged.
        if (!selectedVideoList.get(0).hasUploaded) {
            VideoViewModel videoViewModel = FileUtil.getVideoInfo(selectedVideoList.get(0).videoFile.getPath());
            // The cover file name comes from the video's add date, so picks with the same date
            // share one name.
            String coverFileName = "video_cover_" + selectedVideoList.get(0).videoFile.getAddDate() + ".jpeg";
            File videoCoverFile = FileUtil.saveBitmap2file(this, videoViewModel.videoCover, coverFileName);
            // Stays empty when saving the cover bitmap fails, and that empty path is then passed
            // on to `uploadImage`.
            String videoCoverFilePath = "";
            if (videoCoverFile == null) {
                Timber.e("create file failed.");
            } else {
                Timber.e("create file succeed >>> " + videoCoverFile.getAbsolutePath());
                videoCoverFilePath = videoCoverFile.getAbsolutePath();
            }
            // The shorter side decides. For example, 1920x1080 gives 1080, which is not over, so
            // there is no compression; 3840x2160 gives 2160, so the video is compressed.
            if (isMinHeightOver1080(videoViewModel.width, videoViewModel.height)) {
                videoCompress();
            } else {
                // The cover item is marked not uploaded so it goes over the network. The non-empty
                // second argument makes the cover's success callback call `uploadVideo` with the
                // picked video's path.
                uploadImage(videoToModel(videoCoverFilePath, false), selectedVideoList.get(0).videoFile.getPath());
            }
        } else {
            submitViewModel();
        }
    }

    private void videoCompress() {
        // `startCompress` returns its result synchronously, so it runs on a new thread. The result
        // is handed back to the UI thread before the upload chain continues.
        final LocalMediaConfig config = new LocalMediaConfig.Buidler()
                .setVideoPath(selectedVideoList.get(0).videoFile.getPath()) //path of source video file
                .captureThumbnailsTime(1)
                .doH264Compress(new com.mabeijianxi.smallvideorecord2.model.AutoVBRMode())
                .setFramerate(15)
                .setScale(1.5f)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnlyCompressOverBean overBean = new com.mabeijianxi.smallvideorecord2.LocalMediaCompress(config).startCompress(); /* start video compression */
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In uploadImage a non-empty second argument means upload the cover, then
                        // the video at that path: here the compressed one.
                        uploadImage(videoToModel(overBean.getPicPath(), false), overBean.getVideoPath());
                    }
                });
            }
        }).start();
    }

    /**
     * Wraps a cover image path, not the video itself, as a video-typed item; `uploadImage` sends
     * this path as an image.
     */
    private PicVideoItemViewModel videoToModel(String path, boolean hasUploaded) {
        PicVideoItemViewModel videoModel = new PicVideoItemViewModel();
        videoModel.hasUploaded = hasUploaded;
        videoModel.path = path;
        videoModel.type = AlbumFile.TYPE_VIDEO;
        return videoModel;
    }

    /**
     * For example, 720x1280 gives 720 and returns false, while 1440x2560 gives 1440 and returns
     * true; a shorter side of exactly 1080 also returns false.
     */
    private boolean isMinHeightOver1080(long width, long height) {
        long minHeight = width > height ? height : width;
        if (minHeight <= 1080) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty or null result leaves the list and the grid unchanged. New items take their type
     * from the picked file.
     */
    private void addPickedImages(ArrayList<AlbumFile> mediaItems) {
        if (Utility.listHasElement(mediaItems)) {
            for (AlbumFile mediaFile : mediaItems) {
                PicVideoItemViewModel imageViewModel = new PicVideoItemViewModel();
                imageViewModel.type = mediaFile.getMediaType();
                imageViewModel.path = mediaFile.getPath();
                checkedImageList.add(imageViewModel);
            }
            adapter.setNewData(checkedImageList);
            toggleImageSelectLayout();
        }
    }

    /**
     * 切换图片选择器的布局，图片达到5张需要隐藏
     */
    private void toggleImageSelectLayout() {
        // For example, 4 images keep the picker row visible and 5 hide it.
        viewBinding.sectionLayout1.setVisibility(checkedImageList.size() >= IMAGE_MAX_SIZE ? View.GONE : View.VISIBLE);
    }

    /**
     * Empty videoPath is the cover-image step: record the remote path, advance the index, then
     * move to the next image, then the video, then submit. Non-empty videoPath is the video-cover
     * step: the video at videoPath is uploaded next and the uploaded cover URL becomes its thumb.
     * Items already marked hasUploaded skip the network and keep their path.
     */
    public void uploadImage(PicVideoItemViewModel imageViewModel, String videoPath) {
        // Not-yet-uploaded items go over the network; the steps after success run inside the
        // callback.
        if (!imageViewModel.hasUploaded) {
            UploadManager.getInstance().uploadImage(imageViewModel.path, false, new AliYunOssUtil.UploadFileListener() {
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // On failure the chain stops. The index and the collected paths stay as they
                    // are until the next `save` resets them.
                    dismissProgressText();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissPercentDialog();
                            showHUD("上传图片失败", -1);
                        }
                    });
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String aliYunImagePath, String aliYunImageThumbPath) {
                    // An empty `videoPath` means this was a cover image in the grid.
                    if (TextUtils.isEmpty(videoPath)) {
                        uploadedImageList.add(aliYunImagePath);
                        startUploadImageIndex++;
                        // With 3 images, after the third succeeds the index becomes 3, which is
                        // not below 3, so the chain moves on to the video or to submission.
                        if (startUploadImageIndex < checkedImageList.size()) {
                            uploadImage(checkedImageList.get(startUploadImageIndex), "");
                        } else if (Utility.listHasElement(selectedVideoList)) {
                            makeVideoThumb();
                        } else {
                            submitViewModel();
                        }
                    } else {
                        // The uploaded cover URL is passed as the video's thumb.
                        uploadVideo(videoPath, aliYunImagePath);
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(videoPath)) {
                // A reused image keeps its existing URL and still advances the index, so later
                // images and submission follow as in the network branch.
                uploadedImageList.add(imageViewModel.path);
                startUploadImageIndex++;
                if (startUploadImageIndex < checkedImageList.size()) {
                    uploadImage(checkedImageList.get(startUploadImageIndex), "");
                } else if (Utility.listHasElement(selectedVideoList)) {
                    makeVideoThumb();
                } else {
                    submitViewModel();
                }
            } else {
                // In the video step an uploaded item takes its path and thumb from the stored
                // video entry, not from the arguments.
                uploadVideo(selectedVideoList.get(0).videoFile.getPath(), selectedVideoList.get(0).videoFile.getThumbPath());
            }
        }
    }

    private void uploadVideo(String filePath, String videoThumb) {
        // The text progress is dismissed here because the percent dialog from `onProgress` takes
        // its place during the video upload.
        dismissProgressText();
        UploadManager.getInstance().uploadFile("video", filePath, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissPercentDialog();
                        showHUD("上传视频失败", -1);
                    }
                });
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // For example, 512 of 2048 bytes gives 0.25, and 1 of 3 rounds half-up at two
                // decimals to 0.33.
                BigDecimal fraction = new BigDecimal((double) currentSize / (double) totalSize);
                double ratio = fraction.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPercentDialog(ratio);
                    }
                });
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String aliYunImagePath, String aliYunImageThumbPath) {
                // Switches to the UI thread because the steps below change dialogs and then start
                // the save request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Timber.e("_sam_lee >>> video_path >>> " + aliYunImagePath);
                        FarmDetailViewModel.FarmVideoModel farmVideoModel = new FarmDetailViewModel.FarmVideoModel();
                        farmVideoModel.videoUrl = aliYunImagePath;
                        farmVideoModel.thumb = videoThumb;
                        // Replaces any existing video entry with the single new one, so the farm
                        // keeps exactly one video.
                        viewModel.farmVideoUrl.clear();
                        viewModel.farmVideoUrl.add(farmVideoModel);
                        dismissPercentDialog();
                        // Shows the text progress again for the save request that
                        // `submitViewModel` starts.
                        showProgressText("保存农场信息...", false);
                        submitViewModel();
                    }
                });
            }
        });
    }

    private void submitViewModel() {
        // The text fields are read only at submit time, so edits made during the upload are
        // included.
        viewModel.farmName = viewBinding.keywordEdit.getText().toString();
        viewModel.contactPhone = viewBinding.searchEdit.getText().toString();
        // Assigns the same list object, not a copy, so a later `clear()` in `save` or `failed`
        // also empties `viewModel.farmCoverUrl`.
        viewModel.farmCoverUrl = uploadedImageList;
        presenter.saveFarm(viewModel);
    }

    @Subscribe(tags = {
            @Tag("save_farm_location")
    }, thread = EventThread.MAIN_THREAD)
    public void onSaveFarmLocation(FarmLocationViewModel locationInfo) {
        // A null event is ignored and the stored location is kept.
        if (locationInfo != null) {
            viewBinding.subtitleText.setText(locationInfo.address);
            this.viewModel.latitude = locationInfo.latitude;
            this.viewModel.longitude = locationInfo.longitude;
            this.viewModel.address = locationInfo.address;
        }
    }

    @Override
    public void saveSuccess() {
        dismissProgressText();
        showHUD(getString(R.string.msg_save_success), 1);
        // Notifies other subscribers of the save through the `save_farm_success` tag.
        RxBus.getDefault().post("save_farm_success", "save_farm_success");
        // Closing after 1500 ms leaves the success HUD on screen until the page finishes.
        viewBinding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
            }
        }, 1500);
    }

    @Override
    public void failed(String message) {
        // Resets the upload state so the next `save` starts from the first image. Local images are
        // uploaded again then, because a successful upload never sets `hasUploaded` on the items
        // in `checkedImageList`.
        uploadedImageList.clear();
        startUploadImageIndex = 0;
        dismissProgressText();
        showHUD(message, -1);
    }
}
