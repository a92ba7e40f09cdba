/*
 * Drives the home screen: a Baidu map with farm markers, a paged list of nearby farms sorted by
 * distance or by score, a banner carousel, and a side drawer with the user's details that guests
 * cannot open. On creation it registers with RxBus, requests an OCR token, fills the drawer from
 * userInfoModel and asks mainPresenter for banners and certification status. Once location
 * permission is granted, a LocationClient delivers a fix into latitude/longitude and then triggers
 * the first farm load. The presenter answers through the MainView callbacks: receiveData replaces
 * or extends the list depending on currentPage, loadMapMarkerSuccess redraws markers, and
 * loadUserAuthorizationSuccess branches on the request type.
 */
package com.normetix.sichuanfarm.business.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.annotation.LoginRequired;
import app.annotation.Route;

import app.navigation.router.Navigator;

import lib.ui.statusbar.StatusBarHelper;

import cn.jzvd.Jzvd;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.BaiduMapTool;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixItemDecoration;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.aspect.LoginRequiredAspect;
import com.normetix.sichuanfarm.app.util.LocationHelper;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.IFarm;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.business.user.model.IShortVideo;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;
import com.normetix.sichuanfarm.cloudservice2.CommonRouter;
import com.normetix.sichuanfarm.presenter2.MainPresenter;
import com.normetix.sichuanfarm.selector.BehaviorTracker;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;

import log.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity<AbstractMainBinding> implements MainView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first back press always show the toast, because the current time minus 0 is far above
     * 2000.
     */
    private long exitTime = 0;
    /**
     * One-based list page, read only by receiveData to choose between replacing and appending.
     * onLoadMoreRequested raises it, and the sort buttons and refresh set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Must be set before onCreateSubView runs, because that method calls loadBanners and
     * loadUserAuthorization on it at once.
     */
    MainPresenter mainPresenter;
    /**
     * Stays null until location permission is granted, so every map use outside the permission
     * callback has to allow for that.
     */
    private BaiduMap mBaiduMap;
    /**
     * Must be non-null before onCreateSubView, because initUserInfo and toggleDrawerLayoutStatus
     * dereference it there.
     */
    UserInfoModel userInfoModel;
    private FarmItemAdapter farmItemAdapter;
    private MainCarouseView mainCarouseView;

    /**
     * Only the first location fix recentres the map. Later fixes update the my-location dot
     * without moving the camera.
     */
    private boolean isFirstLoc = true;
    /**
     * Both coordinates at 0.0 mean no fix has arrived yet, and loadFarms skips the request in that
     * case.
     */
    private double longitude = 0.0D;
    private double latitude = 0.0D;
    private LocationClient mLocClient;
    /**
     * Set only by the checkLocation callbacks. While it is false, the sort buttons, refresh and
     * declare actions ask for permission again instead of loading.
     */
    private boolean hasLocationPermission = false;
    /**
     * Rebuilt on every marker response and handed to addOverlays.
     */
    private List<OverlayOptions> mapOverlayOptions = new ArrayList<>();
    /**
     * Holds the overlays currently on the map, so the next marker response can remove exactly
     * these before adding new ones.
     */
    private List<Overlay> mapOverlays = new ArrayList<>();
    /**
     * Farm data behind the drawn markers, searched by coordinates when a marker is tapped.
     */
    private List<FarmItemViewModel> currentMapMarkers = new ArrayList<>();
    /**
     * Sort key sent with every farm load. Distance is the default and matches the initial button
     * state set by changeSelectedBtnStatus.
     */
    private String orderBy = IFarm.SORT_DISTANCE;
    private MyLocationListenner myListener = new MyLocationListenner();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    @Route("MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registration is needed for the @Subscribe methods below to receive events. It is undone
        // at the end of onDestroy.
        RxBus.getDefault().register(this);
        // Outcome of the OCR token request is only logged; nothing on this screen waits for it.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {

            @Override
            public void onResult(AccessToken result) {
                Logger.log("Baidu OCR licence方式获取token成功。");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Logger.log("Baidu OCR licence方式获取token失败。 message: " + error.getMessage());
            }
        }, getApplicationContext());

        // initAdapter has to run before checkLocation, because a location fix leads to loadFarms,
        // whose results land in farmItemAdapter.
        toggleDrawerLayoutStatus();
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.grayColor));
        changeSelectedBtnStatus();
        initUserInfo();
        initViewClickListener();
        initAdapter();
        mainPresenter.loadBanners();
        // An empty type makes loadUserAuthorizationSuccess only set the certified label in the
        // drawer, with no navigation or dialog.
        mainPresenter.loadUserAuthorization("", false);
        checkLocation();

    }


    /**
     * Asks for location permission. On success it configures the map, attaches the map listeners
     * and starts a LocationClient whose listener stores the fix and loads farms. On failure it
     * only clears the permission flag, so mBaiduMap remains null.
     */
    private void checkLocation() {
        PermissionTool.requestLocationPermisssion(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                hasLocationPermission = true;
                // The progress text is dismissed in onReceiveLocation when the first location
                // callback arrives.
                showProgressText("正在初始化位置信息...", false);
                viewBinding.mapView.showZoomControls(false);
                mBaiduMap = viewBinding.mapView.getMap();
                mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
                // The status-change listener reloads markers around the map centre whenever the
                // map stops moving.
                mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
                mBaiduMap.setOnMapLoadedCallback(mapLoadedCallback);
                mBaiduMap.setOnMarkerClickListener(markerClickListener);
                mBaiduMap.setOnMapClickListener(mapClickListener);

                // NORMAL mode shows the position without following it; direction is off, the
                // default marker is used, and the two colours are for the accuracy circle.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        false,
                        null,
                        getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.primary_auxiliary));
                mBaiduMap.setMyLocationConfiguration(config);

                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationEnabled(true);
                    mLocClient = new LocationClient(MainActivity.this);
                    mLocClient.registerLocationListener(myListener);
                    // LocationHelper supplies the client options, so scan settings are changed
                    // there and not here.
                    LocationHelper locationHelper = new LocationHelper(MainActivity.this);
                    LocationClientOption option = locationHelper.getLocationOption();
                    mLocClient.setLocOption(option);
                    mLocClient.start();
                }
            }

            @Override
            public void getPermissionFailed() {
                Logger.log("_dev_log >>> getPermissionFailed");
                hasLocationPermission = false;
            }
        });
    }

    /**
     * Both avatars load from the same user id. The nickname goes into timeText and the login phone
     * into countText.
     */
    private void initUserInfo() {
        ImageUtil.showUserAvatar(this, viewBinding.shopAvatar,userInfoModel.getUserId());
        ImageUtil.showUserAvatar(this, viewBinding.userAvatar,userInfoModel.getUserId());
        viewBinding.timeText.setText(userInfoModel.getNickName());
        viewBinding.countText.setText(userInfoModel.getLoginPhone());
    }

    /**
     * Keeps exactly one sort button selected, and gives the selected one colorPrimary text while
     * the other gets white. For example, with orderBy SORT_SCORE the secondary button is selected
     * and primary-coloured, and the primary button turns white.
     */
    private void changeSelectedBtnStatus() {
        boolean isSortByDistance = orderBy.equals(IFarm.SORT_DISTANCE);
        viewBinding.primaryButton.setSelected(isSortByDistance);
        viewBinding.secondaryButton.setSelected(!isSortByDistance);
        viewBinding.primaryButton.setTextColor(getResources().getColor(isSortByDistance ? R.color.colorPrimary : R.color.white));
        viewBinding.secondaryButton.setTextColor(getResources().getColor(isSortByDistance ? R.color.white : R.color.colorPrimary));
    }

    /**
     * Consumes input in priority order: an open drawer closes, then a fullscreen video leaves
     * fullscreen, then back needs a second press within 2000 ms to finish. The first two checks
     * run for any key code, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START);
            return true;
        }

        Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
        if (currentJzvd != null && currentJzvd.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress();
            return true;
        }

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: exitTime 0 and a press at 10000 ms gives a toast and sets exitTime to
            // 10000. A press at 11500 (difference 1500) finishes the activity, while a press at
            // 12500 (difference 2500) shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(getString(R.string.toast_on_back_pressed));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    private void initViewClickListener() {
        // Opens the drawer through a login-gated method. Guests are sent to log in instead.
        viewBinding.shopAvatar.setOnClickListener((View v) -> jumpToUserInfoPage());
        viewBinding.subtitleText.setOnClickListener((View v) -> jumpToFarmDeclarePage());
        viewBinding.bottomImage.setOnClickListener((View v) -> jumpToFarmDeclarePage());
        viewBinding.middleImage.setOnClickListener((View v) -> {
            if (viewBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
                viewBinding.drawerLayout.closeDrawer(Gravity.START);
            }
        });
        // A sort change restarts at page 1 so receiveData replaces the list rather than appending.
        // Without permission the sort is left unchanged and permission is requested.
        viewBinding.primaryButton.setOnClickListener((View v) -> {
            if (hasLocationPermission) {
                orderBy = IFarm.SORT_DISTANCE;
                changeSelectedBtnStatus();
                currentPage = 1;
                loadFarms();
            } else {
                checkLocation();
            }
        });
        viewBinding.secondaryButton.setOnClickListener((View v) -> {
            if (hasLocationPermission) {
                orderBy = IFarm.SORT_SCORE;
                changeSelectedBtnStatus();
                currentPage = 1;
                loadFarms();
            } else {
                checkLocation();
            }
        });
        // The "authorization" type with needToCertify true sends an uncertified or rejected user
        // straight to certification, without a prompt.
        viewBinding.firstPanel.setOnClickListener((View v) -> mainPresenter.loadUserAuthorization("authorization", true));
        viewBinding.secondPanel.setOnClickListener((View v) -> Navigator.navigate(this, "my_farm"));
        viewBinding.fourthPanel.setOnClickListener((View v) -> Navigator.navigate(this, "setting"));
        viewBinding.topImage.setOnClickListener((View v) -> onLocateMeClick(v));
        // thirdPanel is the marker info panel. Its tag holds the FarmItemViewModel that
        // showMarkerDetail stored.
        viewBinding.thirdPanel.setOnClickListener((View v) -> {
            jumpToFarmDetailPage((FarmItemViewModel) viewBinding.thirdPanel.getTag());
            dismissMarkerInfoView();
        });
    }


    /**
     * Builds the list adapter with an empty view that holds a refresh button, load-more bound to
     * the RecyclerView, item clicks that open farm details, and a 1dp divider.
     */
    private void initAdapter() {
        farmItemAdapter = new FarmItemAdapter(false);
        farmItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_recyclerview_locate_refresh,null);
        emptyView.findViewById(R.id.locate_refresh).setOnClickListener((View view) -> {
            onLocateRefreshClick(view);
        });
        farmItemAdapter.setEmptyView(emptyView);
        // Scrolling to the end calls onLoadMoreRequested on this activity.
        farmItemAdapter.setOnLoadMoreListener(this, viewBinding.recyclerView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        farmItemAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onFarmItemClick(adapter, view, position);
        });
        viewBinding.recyclerView.setAdapter(farmItemAdapter);
        NormetixItemDecoration decoration = new NormetixItemDecoration.Builder()
                .setContext(this)
                .setOrientation(1)
                .setColor(getResources().getColor(R.color.divider_color))
                .setDeviderSpace(ValueUtil.dp2px(this, 1))
                .build();
        viewBinding.recyclerView.addItemDecoration(decoration);
    }

    /**
     * Reloads page 1 with the current sort, or asks for permission if it is missing.
     */
    private void onLocateRefreshClick(View v) {
        if (hasLocationPermission) {
            currentPage = 1;
            loadFarms();
        } else {
            checkLocation();
        }
    }

    private void onFarmItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into the adapter's data list.
        FarmItemViewModel itemViewModel = farmItemAdapter.getData().get(position);
        jumpToFarmDetailPage(itemViewModel);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incrementing first makes receiveData see a page above 1 and append the results.
        currentPage++;
        loadFarms();
    }

    /**
     * Recentres on the last stored fix. The null check covers the case where permission was never
     * granted.
     */
    private void onLocateMeClick(View v) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    private final BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            //地图状态改变开始
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            //地图状态改变中

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图状态改变完成
            Logger.log("_dev_log >>> onMapStatusChangeFinish >>> " + mapStatus.toString());
            // Zoom is rounded to a whole level before BaiduMapTool turns it into a search
            // distance; for example, zoom 14.6 becomes level 15. Markers are then requested around
            // the new centre.
            mainPresenter.loadMapMarkers(mapStatus.target.latitude, mapStatus.target.longitude, BaiduMapTool.scaleToDistance(Math.round(mapStatus.zoom)));
        }
    };

    private final BaiduMap.OnMapLoadedCallback mapLoadedCallback = () -> {
        Logger.log("_dev_log >>> onMapLoaded");
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = (Marker marker) -> {
        // Farms are matched by the marker's exact coordinates, because markers are built from
        // those same latitude and longitude values.
        FarmItemViewModel farmItemViewModel = findClickMarker(marker.getPosition().latitude, marker.getPosition().longitude);
        showMarkerDetail(farmItemViewModel);
        return false;
    };

    /**
     * Any tap on empty map or on a map POI hides the marker info panel.
     */
    private final BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            //地图被点击
            dismissMarkerInfoView();
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
            //地图上的一些潜在POI被点击
            dismissMarkerInfoView();
        }
    };

    /**
     * Linear search of currentMapMarkers using exact double equality. The first farm at the tapped
     * coordinates wins, and the result is null when the list is empty or nothing matches.
     */
    private FarmItemViewModel findClickMarker(double latitude, double longitude) {
        if (Utility.listHasElement(currentMapMarkers)) {
            for (FarmItemViewModel model : currentMapMarkers) {
                if ((model.latitude == latitude) && (model.longitude == longitude)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The tag carries the model to the thirdPanel click handler, which opens that farm's detail
     * page.
     */
    private void showMarkerDetail(FarmItemViewModel farmItemViewModel) {
        viewBinding.contentText.setText(farmItemViewModel.farmTitle);
        viewBinding.thirdPanel.setTag(farmItemViewModel);
        if (viewBinding.thirdPanel.getVisibility() == View.GONE) {
            viewBinding.thirdPanel.setVisibility(View.VISIBLE);
        }
    }

    private void dismissMarkerInfoView() {
        if (viewBinding.thirdPanel.getVisibility() == View.VISIBLE) {
            viewBinding.thirdPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The event's object is only null-checked. initUserInfo and toggleDrawerLayoutStatus read the
     * userInfoModel field, which this parameter shadows.
     */
    @Subscribe(tags = {@Tag("user_info_query_success")}, thread = EventThread.MAIN_THREAD)
    public void userInfoQuerySuccess(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            initUserInfo();
            toggleDrawerLayoutStatus();
        }
    }

    @Subscribe(tags = {@Tag("rx_login_state_change")}, thread = EventThread.MAIN_THREAD)
    public void userLoginStatusChange(LoginEvent loginEvent) {
        // When the state is 1, the drawer closes, the avatars reload, the drawer texts are cleared
        // and the drawer lock is recomputed.
        if (loginEvent != null && loginEvent.getState() == 1) {
            if (viewBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
                viewBinding.drawerLayout.closeDrawer(Gravity.START);
            }
            ImageUtil.showUserAvatar(this,viewBinding.shopAvatar ,userInfoModel.getUserId());
            ImageUtil.showUserAvatar(this,viewBinding.userAvatar, userInfoModel.getUserId());
            viewBinding.titleText.setText("");
            viewBinding.timeText.setText("");
            viewBinding.countText.setText("");
            toggleDrawerLayoutStatus();
        }
    }

    /***
     * search page
     *
     * @param keywords
     */
    @Subscribe(tags = {@Tag("go_search_page")}, thread = EventThread.MAIN_THREAD)
    public void goToSearchPage(String keywords) {
        // Empty keywords open nothing. Only the last stored position goes into the extras.
        if (!TextUtils.isEmpty(keywords)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("extra_data", new LatLng(latitude, longitude));
            Navigator.navigateWithExtras(MainActivity.this, "search", map);
        }
    }

    /**
     * Opens the user info drawer.
     */
    @LoginRequired
    private void jumpToUserInfoPage() {
        // Returns early when sendGuestToLogin reports that it redirected a guest.
        // toggleDrawerLayoutStatus also keeps the drawer locked closed for guests.
        if (LoginRequiredAspect.sendGuestToLogin(this)) return;
        viewBinding.drawerLayout.openDrawer(Gravity.START);
    }

    @LoginRequired
    private void jumpToFarmDeclarePage() {
        if (LoginRequiredAspect.sendGuestToLogin(this)) return;
        if (hasLocationPermission) {
            // The "declare" type makes loadUserAuthorizationSuccess open the declare page for
            // approved users, and otherwise route through userAuthorizationAction.
            mainPresenter.loadUserAuthorization("declare", false);
        } else {
            checkLocation();
        }
    }

    private void jumpToFarmDetailPage(FarmItemViewModel farmItemViewModel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra_data", farmItemViewModel);
        // The detail page is always opened with extra_status false from this screen.
        map.put("extra_status", Boolean.FALSE);
        Navigator.navigateWithExtras(this, "farm_detail", map);
    }

    private void loadFarms() {
        // Loads only when at least one coordinate is non-zero. Before the first fix, both are 0.0
        // and the sort buttons and refresh show nothing.
        if (!((latitude == 0.0D) && (longitude == 0.0D))) {
            showProgressText(getString(R.string.main_progress_text), true);
            mainPresenter.loadNearbyFarms(latitude, longitude, orderBy);
        }
    }

    @Override
    public void receiveData(List<FarmItemViewModel> list) {
        dismissProgressText();
        // Page 1 replaces the list and any other page appends to it. currentPage starts at 1, only
        // onLoadMoreRequested raises it, and a new sort or a refresh sets it back to 1.
        if (currentPage == 1) {
            farmItemAdapter.setNewData(list);
        } else {
            farmItemAdapter.addData(list);
            farmItemAdapter.loadMoreComplete();
        }
        // Load-more is switched back on after every successful response so the next page can be
        // requested.
        farmItemAdapter.setEnableLoadMore(true);
    }

    @Override
    public void receiveDataError(String error) {
        // Marks the pending load-more as failed so its footer can be retried. The progress text is
        // not dismissed here.
        farmItemAdapter.loadMoreFail();
        showHUD(error, -1);
    }

    @Override
    public void noMoreData() {
        // false keeps the load-more end view visible rather than hiding it.
        farmItemAdapter.loadMoreEnd(false);
    }

    @Override
    public void failed(String error) {
        dismissProgressText();
        showHUD(error, -1);
    }

    @Override
    public void loadUserAuthorizationSuccess(String type, PersonalCertifyViewModel certifyViewModel, boolean isNeedToCertify) {
        if (TextUtils.isEmpty(type)) {
            viewBinding.titleText.setText(certifyViewModel.certifyStatus.equals(IShortVideo.CERTIFY_STATUS_APPROVED) ? "已认证" : "");
        } else if (type.equals("declare")) {
            if (certifyViewModel.certifyStatus.equals(IShortVideo.CERTIFY_STATUS_APPROVED)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("extra_data", new FarmDeclareViewModel());
                Navigator.navigateWithExtras(this, "farm_declare", map);
            } else {
                userAuthorizationAction(certifyViewModel, isNeedToCertify);

            }
        } else if (type.equals("authorization")) {
            userAuthorizationAction(certifyViewModel, isNeedToCertify);
        }
    }

    /**
     * Not certified or rejected leads to certification. Any other status, whether approved or
     * pending, shows a dialog with the stored name and identity number, titled by whether it is
     * approved.
     */
    private void userAuthorizationAction(PersonalCertifyViewModel certifyViewModel, boolean isNeedToCertify) {
        if (certifyViewModel.certifyStatus.equals(IShortVideo.CERTIFY_STATUS_NOT_CERTIFIED) || certifyViewModel.certifyStatus.equals(IShortVideo.CERTIFY_STATUS_REJECT)) {
            userNoAuthorization(isNeedToCertify);
        } else {
            String title = certifyViewModel.certifyStatus.equals(IShortVideo.CERTIFY_STATUS_APPROVED) ? "已认证信息" : "认证信息审核中";

            // Vertical container with 16dp padding and a 46dp bottom padding, holding two rows
            // that each have a 60dp-wide label and a value with a 32dp left margin.
            LinearLayout llContent = new LinearLayout(this);
            llContent.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llContent.setLayoutParams(params);
            llContent.setPadding(ValueUtil.dp2px(this, 16), ValueUtil.dp2px(this, 16), ValueUtil.dp2px(this, 16), ValueUtil.dp2px(MainActivity.this, 46));

            LinearLayout llNameContent = new LinearLayout(this);
            llNameContent.setOrientation(LinearLayout.HORIZONTAL);
            llNameContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView nameTag = new TextView(this);
            nameTag.setLayoutParams(new LinearLayout.LayoutParams(ValueUtil.dp2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
            nameTag.setText("姓名");
            nameTag.setTextSize(16);
            nameTag.setTextColor(getResources().getColor(R.color.projectbasetext));
            llNameContent.addView(nameTag);

            TextView nameValueTag = new TextView(this);
            LinearLayout.LayoutParams nameValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameValueParams.leftMargin = ValueUtil.dp2px(this, 32);
            nameValueTag.setLayoutParams(nameValueParams);
            nameValueTag.setText(certifyViewModel.userName);
            nameValueTag.setTextSize(16);
            nameValueTag.setTextColor(getResources().getColor(R.color.projectsubtext));
            nameValueTag.setMaxLines(1);
            llNameContent.addView(nameValueTag);

            LinearLayout llIdentityContent = new LinearLayout(this);
            LinearLayout.LayoutParams identityParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            identityParams.topMargin = ValueUtil.dp2px(this, 18);
            llIdentityContent.setLayoutParams(identityParams);

            TextView identityNameTag = new TextView(this);
            identityNameTag.setLayoutParams(new LinearLayout.LayoutParams(ValueUtil.dp2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
            identityNameTag.setText("身份证");
            identityNameTag.setTextSize(16);
            identityNameTag.setTextColor(getResources().getColor(R.color.projectbasetext));
            llIdentityContent.addView(identityNameTag);

            TextView identityValueTag = new TextView(this);
            LinearLayout.LayoutParams identityValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            identityValueParams.leftMargin = ValueUtil.dp2px(this, 32);
            identityValueTag.setLayoutParams(nameValueParams);
            identityValueTag.setText(certifyViewModel.identityNumber);
            identityValueTag.setTextSize(16);
            identityValueTag.setTextColor(getResources().getColor(R.color.projectsubtext));
            identityValueTag.setMaxLines(1);
            llIdentityContent.addView(identityValueTag);

            llContent.addView(llNameContent);
            llContent.addView(llIdentityContent);
            // Both dialog callbacks are empty, so the dialog is for display only.
            NormetixSimpleDialog.getDefault().showCustomContent(this, llContent, title, "", "我知道了", new NormetixSimpleDialog.OnDiaglogActionListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * needToCertify true navigates straight to certification. false first shows a prompt, and its
     * confirm button navigates there.
     */
    private void userNoAuthorization(boolean isNeedToCertify) {
        if (isNeedToCertify) {
            Navigator.navigate(this, "personal_certification");
        } else {
            NormetixSimpleDialog.getDefault().newStyleShow(this, "提示", "请先实名认证再申报家庭农场", false, "我知道了", "", new NormetixSimpleDialog.OnDiaglogActionListener() {
                @Override
                public void onConfirm() {
                    Navigator.navigate(MainActivity.this, "personal_certification");
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void loadBannerListSuccess(List<NormetixBannerItemViewModel> bannerItemViewModelList) {
        // Stored so showBannerItemDetail can report a clicked banner's position.
        this.bannerList = bannerItemViewModelList;
        if (Utility.listHasElement(bannerList)) {
            // The carousel is created and added only once, then reused for later banner lists.
            if (mainCarouseView == null) {
                mainCarouseView = new MainCarouseView(this);
                mainCarouseView.setOnCarouselItemClickListener((NormetixBannerItemViewModel itemModel) -> showBannerItemDetail(itemModel));
                mainCarouseView.setIndicatorPaddingBottom(-1);
                mainCarouseView.setIndicatorSize(16, 2);
                mainCarouseView.setIndicatorColor(R.color.alpha_white, R.color.colorPrimary);
                viewBinding.frameLayout.addView(mainCarouseView);
            }
            mainCarouseView.setData(bannerItemViewModelList);
            viewBinding.frameLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty or missing list removes the carousel and hides its frame, so a later
            // non-empty list builds a fresh one.
            if (mainCarouseView != null) {
                viewBinding.frameLayout.removeView(mainCarouseView);
                mainCarouseView = null;
            }
            viewBinding.frameLayout.setVisibility(View.GONE);
        }
    }

    private List<NormetixBannerItemViewModel> bannerList;

    /**
     * The tracked position is one-based: the second banner has indexOf 1 and is reported as "2".
     */
    private void showBannerItemDetail(NormetixBannerItemViewModel itemModel) {
        CommonRouter.getInstance().routeBanner(this, itemModel);
        BehaviorTracker.getInstance().trackBannerTap(itemModel, String.valueOf(bannerList.indexOf(itemModel)+1));
    }

    @Override
    public void loadMapMarkerSuccess(List<FarmItemViewModel> farmItemViewModels) {
        // The marker data is replaced before the overlays are redrawn, so marker taps look up
        // farms from the latest response.
        this.currentMapMarkers = farmItemViewModels;
        mBaiduMap.removeOverLays(mapOverlays);
        mapOverlayOptions.clear();
        for (FarmItemViewModel itemViewModel : farmItemViewModels) {
            mapOverlayOptions.add(BaiduMapTool.buildOverlayOptions(itemViewModel.latitude, itemViewModel.longitude, false));
        }
        if (mBaiduMap != null) {
            // The returned overlays are kept so the next response can remove exactly these.
            mapOverlays = mBaiduMap.addOverlays(mapOverlayOptions);
        }
    }


    /**
     * Receives location fixes, feeds them to the map's my-location layer, and stops the client
     * after each non-null fix so that one fix leads to one farm load.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The progress text is dismissed even for a null fix, which is then ignored without
            // stopping the client.
            dismissProgressText();
            if (location == null) {
                return;
            }

            longitude = location.getLongitude();
            latitude = location.getLatitude();

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera, using BaiduMapTool.buildMapStatus around the
            // position.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(BaiduMapTool.buildMapStatus(ll));
                mBaiduMap.animateMapStatus(mapStatusUpdate);
            }
            mLocClient.stop();
            // Loading after storing the coordinates lets the zero-coordinate check in loadFarms
            // pass.
            loadFarms();

        }
    }

    /**
     * Guests get a drawer locked closed, so it cannot be swiped open either. Other users can open
     * it freely.
     */
    private void toggleDrawerLayoutStatus() {
        viewBinding.drawerLayout.setDrawerLockMode(userInfoModel.isGuest() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Releases the location client and its listener, clears the map and its marker listener, and
     * destroys the MapView before the base class runs. It unregisters from RxBus last.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        myListener = null;
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mBaiduMap.removeMarkerClickListener(markerClickListener);
            markerClickListener = null;
        }
        viewBinding.mapView.onDestroy();
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs these lifecycle calls forwarded from the activity.
        viewBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.mapView.onPause();
        // Pauses any video playing in the Jzvd player while the screen is paused.
        Jzvd.goOnPlayOnPause();
    }
}
