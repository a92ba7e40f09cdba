/*
 * Shows one farm's details, a banner carousel and a paged two-column grid of its goods.
 * onCreateSubView asks the presenter for the detail and the first goods page. The presenter
 * answers through loadFarmDetailSuccess or loadFailed and through receiveData, noMoreData or
 * receiveDataError. currentPage is shared by load-more, reload and receiveData, which uses it to
 * choose between replacing and appending. When canEdit is set, the screen gains a menu entry to
 * the farm declaration screen and inserts goods posted by AddGoodsActivity on the RxBus tag
 * "add_goods_success".
 */
package com.normetix.sichuanfarm.business.main.view;

import timber.log.Timber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.annotation.Route;
import app.navigation.router.Navigator;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixGridItemDecoration;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.binding.HomePageBinding;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.GoodsItemAdapter;
import com.normetix.sichuanfarm.presenter2.FarmDetailPresenter;
import com.normetix.sichuanfarm.selector.BehaviorTracker;
import com.normetix.sichuanfarm.cloudservice2.CommonRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FarmDetailActivity extends BaseActivity<HomePageBinding> implements FarmDetailView, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    FarmDetailPresenter presenter;
    private List<NormetixBannerItemViewModel> bannerList = new ArrayList<>();
    private MainCarouseView mainCarouseView;
    /**
     * Read in onCreateSubView; when it is null the screen sets up no adapter and loads nothing.
     */
    public FarmItemViewModel viewModel;
    /**
     * Decides whether the menu is inflated, is passed to every goods page request and gates the
     * insertion of newly added goods.
     */
    public boolean canEdit;
    /**
     * Null until the detail loads; openFarmLocation does nothing while it is null.
     */
    private FarmDetailViewModel farmDetail;
    private GoodsItemAdapter goodsItemAdapter;
    /**
     * Starts at 1, is raised by onLoadMoreRequested and reset by reloadFirstPage; receiveData
     * compares it with 1.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_detail;
    }

    @Override
    @Route(value = "MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registration happens before the early return, so the unregister in onDestroy always has
        // a matching register.
        RxBus.getDefault().register(this);
        ActivityInjector.injectActivity(this);
        if (viewModel == null) {
            return;
        }
        setTitle(viewModel.farmTitle);
        showProgressText(getString(R.string.string_common_data_loading), false);
        initAdapter();
        // Both requests go out back to back; only the detail callbacks dismiss the progress,
        // receiveData does not.
        presenter.loadFarmDetail(viewModel.itemId);
        presenter.loadGoodsPage(currentPage, viewModel.itemId, canEdit);
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    private void initAdapter() {
        goodsItemAdapter = new GoodsItemAdapter();
        goodsItemAdapter.setOnLoadMoreListener(this, viewBinding.recyclerList);
        goodsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child view clicks are handed back to the adapter together with the item at that
                // position.
                goodsItemAdapter.addViewChildClickListener(view.getId(), goodsItemAdapter.getData().get(position));
            }
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tip_text)).setText("暂无在售商品");
        // The empty view's reload button restarts paging from page 1.
        emptyView.findViewById(R.id.reload_button).setOnClickListener(v -> reloadFirstPage(v));
        goodsItemAdapter.setEmptyView(emptyView);
        viewBinding.recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 10 dp spacing, matching the span count of the GridLayoutManager.
        viewBinding.recyclerList.addItemDecoration(new NormetixGridItemDecoration(2, ValueUtil.dp2px(this, 10), 0));
        viewBinding.recyclerList.setAdapter(goodsItemAdapter);
    }

    private void reloadFirstPage(View v) {
        // Resetting to 1 makes receiveData replace the list instead of appending to it.
        currentPage = 1;
        presenter.loadGoodsPage(currentPage, viewModel.itemId, canEdit);
    }

    private void initViewClickListener(){
        viewBinding.layoutTop.setOnClickListener(v -> openFarmLocation(v));
    }

    /**
     * Opens the location screen read-only (canSave false), using the coordinates and address from
     * the loaded detail. Before the detail has loaded, or when it failed, the tap does nothing.
     */
    private void openFarmLocation(View v){
        if (farmDetail == null) {
            return;
        }
        HashMap map = new HashMap<>();
        FarmLocationViewModel model = new FarmLocationViewModel();
        model.canSave = false;
        model.longitude = farmDetail.longitude;
        model.latitude = farmDetail.latitude;
        model.address = farmDetail.address;
        // Passed under the key "extra_data" to the "farm_location" route.
        map.put("extra_data", model);
        Navigator.navigateWithExtras(this, "farm_location", map);
    }

    @Override
    public void loadFarmDetailSuccess(FarmDetailViewModel viewModel) {
        dismissProgressText();
        farmDetail = viewModel;
        // The farm name from the detail replaces the farmTitle set in onCreateSubView.
        setTitle(viewModel.farmName);
        viewBinding.titleText.setText(viewModel.farmName);
        viewBinding.extraText1.setText(viewModel.getScoreInUI());
        viewBinding.extraText2.setText(viewModel.getScoreCountInUI());
        viewBinding.countText.setText(viewModel.getLocationInUI());
        viewBinding.passwordRowText.setText(viewModel.getContactInUI());
        viewBinding.priceText.setText(viewModel.introduction);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBinding.layoutBottom.getLayoutParams();
        // The left margin in dp is 4 when the star icon shows and 16 otherwise; for example
        // starRating 3 shows the icon and sets dp2px(4), while 0 hides the icon and sets
        // dp2px(16).
        float leftMargin = 16;
        if (viewModel.starRating > 0) {
            viewBinding.iconImage.setImageResource(UIUtil.getFarmLevelIcon(viewModel.starRating));
            viewBinding.iconImage.setVisibility(View.VISIBLE);
            leftMargin = 4;
        } else {
            viewBinding.iconImage.setVisibility(View.GONE);
        }
        layoutParams.leftMargin = ValueUtil.dp2px(this, leftMargin);

        // Videos are added before cover images, so the carousel shows the videos first.
        if (Utility.listHasElement(viewModel.farmVideoUrl)) {
            for (FarmDetailViewModel.FarmVideoModel video : viewModel.farmVideoUrl) {
                NormetixBannerItemViewModel bannerModel = new NormetixBannerItemViewModel();
                bannerModel.type = NormetixBannerItemViewModel.TYPE_VIDEO;
                bannerModel.videoUrl = video.videoUrl;
                bannerModel.imageURL = video.thumb;
                bannerList.add(bannerModel);
            }
        }

        if (Utility.listHasElement(viewModel.farmCoverUrl)) {
            for (String coverUrl : viewModel.farmCoverUrl) {
                NormetixBannerItemViewModel bannerModel = new NormetixBannerItemViewModel();
                bannerModel.imageURL = coverUrl;
                bannerModel.type = NormetixBannerItemViewModel.TYPE_NORMAL;
                bannerList.add(bannerModel);
            }
        }
        loadBannerListSuccess();
    }


    /**
     * The carousel is created and added to frameContainer once, on the first non-empty list, and
     * later calls only call setData. An empty list removes it and clears the reference, so a later
     * non-empty list builds a new one.
     */
    public void loadBannerListSuccess() {
        if (Utility.listHasElement(bannerList)) {
            if (mainCarouseView == null) {
                mainCarouseView = new MainCarouseView(this);
                mainCarouseView.setOnCarouselItemClickListener(data -> showBannerItemDetail(data));
                mainCarouseView.setIndicatorPaddingBottom(-1);
                mainCarouseView.setIndicatorSize(16, 2);
                mainCarouseView.setIndicatorColor(R.color.dot_unselected, R.color.colorPrimary);
                viewBinding.frameContainer.addView(mainCarouseView);
            }
            mainCarouseView.setData(bannerList);
        } else {
            if (mainCarouseView != null) {
                viewBinding.frameContainer.removeView(mainCarouseView);
                mainCarouseView = null;
            }
        }
    }


    private void showBannerItemDetail(NormetixBannerItemViewModel model) {
        // Only banners with an empty target are routed and tracked; the tracked position is
        // 1-based, so the first banner in bannerList is sent as "1".
        if (TextUtils.isEmpty(model.target)) {
            CommonRouter.getInstance().routeBanner(FarmDetailActivity.this, model);
            BehaviorTracker.getInstance().trackBannerTap(model, String.valueOf(bannerList.indexOf(model) + 1));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so the answer arrives with currentPage above 1
        // and is appended.
        currentPage++;
        presenter.loadGoodsPage(currentPage, viewModel.itemId, canEdit);
    }

    @Override
    public void noMoreData() {
        // Passing false leaves the adapter's end-of-list footer visible.
        goodsItemAdapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<GoodsItemViewModel> listData) {
        // Page 1, from the first load or a reload, replaces the data; later pages are appended and
        // the load-more state is closed.
        if (currentPage == 1) {
            goodsItemAdapter.setNewData(listData);
        } else {
            goodsItemAdapter.addData(listData);
            goodsItemAdapter.loadMoreComplete();
        }

    }

    @Override
    public void receiveDataError(String str) {
        // A goods page error only shows a HUD; the progress is left to the detail callbacks.
        showHUD(str, -1);
    }

    @Override
    public void loadFailed(String str) {
        // A detail failure dismisses the progress, logs the message and shows it.
        dismissProgressText();
        Timber.e(str);
        showHUD(str, -1);
    }


    @Override
    public void onBackPressed() {
        // While a video plays full screen, back leaves full screen instead of closing the screen.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current video player when the screen goes to the background.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu exists only for editable farms; returning true lets the options menu show
        // either way.
        if (canEdit) {
            getMenuInflater().inflate(R.menu.menu_farm_detail_business, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_action_button) {
            HashMap map = new HashMap<>();
            // The declaration screen is built from the list item passed in, not from the loaded
            // detail, and is opened from the current top activity.
            FarmDeclareViewModel model = new FarmDeclareViewModel(viewModel);
            map.put("extra_data", model);
            Navigator.navigateWithExtras(AppManager.getTopActivity(), "farm_declare", map);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the items that AddGoodsActivity.addGoodsSuccess posts, delivered on the main thread
     * so the adapter is changed on the UI thread; events only arrive while this screen is
     * registered.
     */
    @Subscribe(
            tags = {
                    @Tag("add_goods_success")},
            thread = EventThread.MAIN_THREAD
    )
    public void addGoodsSuccess(GoodsItemViewModel goodsItem) {
        // Only editable farms take the new item. It goes in at position 1, after the add row, or
        // at 0 while the list is empty, and the insert notification uses the same position.
        if (goodsItem != null && canEdit) {
            // With five items the new one becomes index 1 and the rest shift down; with none,
            // min(1, 0) gives index 0.
            int position = Math.min(1, goodsItemAdapter.getData().size());
            goodsItemAdapter.getData().add(position, goodsItem);
            goodsItemAdapter.notifyItemInserted(position);
        }
    }

}
