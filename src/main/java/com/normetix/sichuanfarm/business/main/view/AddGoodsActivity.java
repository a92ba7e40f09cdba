/*
 * Adds one product from a name, a price and a single picked image, then reports the result to
 * other screens. Submitting checks the three inputs, shows progress and uploads the image. The
 * upload callback parses the price and passes the returned URL to the presenter. The presenter
 * answers through addGoodsSuccess or failed from AddGoodsView. On success the screen posts a
 * GoodsItemViewModel on the RxBus tag "add_goods_success" and closes after a second. The fields
 * productName, localImagePath, productCover and price carry state between these steps.
 */
package com.normetix.sichuanfarm.business.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import app.annotation.Route;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.AliYun.AliYunOssUtil;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.binding.LoginBinding;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.presenter2.AddGoodsPresenter;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddGoodsActivity extends BaseActivity<LoginBinding> implements AddGoodsView {
    /**
     * Assigned by the members injector during the injection call in onCreateSubView, and needed by
     * the upload success callback to send the product.
     */
    @Inject
    AddGoodsPresenter presenter;
    /**
     * Captured at submit time and read again by addGoodsSuccess to build the item it posts.
     */
    private String productName = "";
    /**
     * URL returned by the image upload; empty until an upload succeeds.
     */
    private String productCover = "";
    public int farmId;
    /**
     * Empty until an image is picked, and submitGoods refuses to go on while it is empty; a later
     * pick replaces it.
     */
    private String localImagePath = "";
    /**
     * Set only when the upload callback parses the price; addGoodsSuccess reads it for the posted
     * item.
     */
    private double price = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    @Route(value = "MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        ActivityInjector.injectActivity(this);
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.string_add_goods_title));
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initListener() {
        // The binding's view names do not match their roles here: accountEdit holds the product
        // name, passwordEdit the price, accountRow opens the picker and eyeIcon shows the picked
        // image.
        viewBinding.submitButton.setOnClickListener(v -> submitGoods(v));
        viewBinding.accountRow.setOnClickListener(v -> onPickImageClick(v));
    }

    private void onPickImageClick(View v){
        showPicturePicker();
    }

    private void submitGoods(View v) {
        // Checks run as name, then price, then image; the first empty one shows its toast and
        // returns before any progress or upload starts.
        productName = viewBinding.accountEdit.getText().toString();
        String priceString = viewBinding.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            showToast("请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(priceString)) {
            showToast("请输入商品价格");
            return;
        }
        if (TextUtils.isEmpty(localImagePath)) {
            showToast("请选择商品图片");
            return;
        }
        // The progress stays up until onFailure, failed or addGoodsSuccess dismisses it.
        showProgressText("正在添加商品...", false);
        uploadImage(localImagePath);
    }

    private void showPicturePicker() {
        // The picker opens only from the permission success callback.
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // open the album picker with a themed widget; the picked file is handled in onImageSelected
                Album.image(AddGoodsActivity.this)
                        .singleChoice()
                        .camera(true)
                        .columnCount(3)
                        .widget(Widget.newLightBuilder(AddGoodsActivity.this)
                                .bucketItemCheckSelector(getResources().getColor(R.color.album_status_bar), getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorBlack))
                                .toolBarColor(getResources().getColor(R.color.colorBlack))
                                .build())
                        .onResult(result -> onImageSelected(result))
                        .start();
            }

            @Override
            public void getPermissionFailed() {
            }
        });

    }

    private void onImageSelected(ArrayList<AlbumFile> result) {
        // With singleChoice only the first element is used; a result with no element keeps the
        // earlier pick and preview.
        if (Utility.listHasElement(result)) {
            localImagePath = result.get(0).getPath();
            ImageUtil.showImage(this, viewBinding.eyeIcon, localImagePath);
            // After the first pick the hint text changes to offer replacing the image.
            viewBinding.hintText.setText("点击更换图片");
        }
    }


    public void uploadImage(String imagePath) {
        UploadManager.getInstance().uploadImage(imagePath, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String url, String aliyunPath) {
                // The price is read again when the upload completes, so edits made during the
                // upload are sent. The name was captured at submit time. A price that is no number
                // (cleared, or a lone ".") ends the attempt as a failure.
                String priceString = viewBinding.passwordEdit.getText().toString();
                // The URL is stored before the price is parsed, so it stays set even when parsing
                // ends the attempt.
                productCover = url;
                try {
                    price = Double.valueOf(priceString);
                } catch (NumberFormatException e) {
                    failed("请输入商品价格");
                    return;
                }
                presenter.addGoods(farmId, productName, productCover, price);
            }

            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                // A failed upload never reaches the presenter; the name and image path stay, so
                // the user can submit again.
                dismissProgressText();
                showHUD("上传图片失败", -1);
            }
        });
    }

    @Override
    public void addGoodsSuccess() {
        dismissProgressText();
        showHUD("添加商品成功", 1);
        // The posted item is built from the stored fields with itemId fixed at 0;
        // FarmDetailActivity.addGoodsSuccess receives it through the same tag.
        GoodsItemViewModel data = new GoodsItemViewModel();
        data.title = productName;
        data.price = price;
        data.itemId = 0;
        data.imageUrl = productCover;
        data.type = GoodsItemViewModel.TYPE_NORMAL;
        RxBus.getDefault().post("add_goods_success", data);
        // Finishing is posted 1000 ms later on a view, so the success HUD is visible for about a
        // second before the screen closes.
        viewBinding.passwordRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
            }
        }, 1000);

    }

    @Override
    public void failed(String str) {
        // Used both by the presenter and by the price parse failure in the upload callback, so
        // each path dismisses the progress.
        dismissProgressText();
        showHUD(str, -1);
    }
}
