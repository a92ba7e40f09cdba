/*
 * Searches farms either by a product category or by a typed farm name, and pages the results into
 * a list. On start it asks the presenter for the categories. They fill a tappable grid and are
 * also the pool that typed text is matched against. Text changes and search commits arrive as
 * RxBus events: typed text shows the matching categories or, when nothing matches, a "search for"
 * hint. Tapping a category starts a category search, while the hint or a commit starts a name
 * search. isNameLikeSearchMode, currentPage and farmKeyWord hold the active search, so load-more
 * can ask for its next page.
 */
package com.normetix.sichuanfarm.business.main.view;

import app.annotation.Route;
import app.navigation.router.Navigator;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.githang.statusbar.StatusBarCompat;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.adapter.SimpleTextItemAdapter;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixItemDecoration;
import com.normetix.sichuanfarm.binding.AbstractRecyclerGridBinding;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmProductItemAdapter;
import com.normetix.sichuanfarm.presenter2.SearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity<AbstractRecyclerGridBinding> implements SearchView, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    SearchPresenter presenter;
    /**
     * Public field. Its longitude and latitude are sent with every category search and every name
     * search.
     */
    public LatLng latLng;
    // 匹配用户关键字的产品
    private List<ConstantValueModel> matchedProducts;
    /**
     * Shows matchedProducts in listTwo, the suggestion list under the search box.
     */
    private SimpleTextItemAdapter searchMatchAdapter;
    /**
     * Set by loadProductCategoryListSuccess. It is null until then, and matchProducts treats null
     * as no matches.
     */
    private List<ConstantValueModel> productList;
    /**
     * Shows every category in listThree as a grid; tapping one runs a category search.
     */
    private FarmProductItemAdapter productItemAdapter;
    /**
     * The category whose status field productSearch sends as the search key. nameLikeSearch sets
     * it back to null.
     */
    private ConstantValueModel currentSearchProduct;
    /**
     * Farm results in listOne. It is the adapter that drives load-more.
     */
    private FarmItemAdapter farmItemAdapter;
    /**
     * Each new search starts at 1, and each load-more raises it. Page 1 replaces the farm list, and
     * later pages append to it.
     */
    private int currentPage = 1;
    /**
     * The keyword a name search sends. toggleNoMatchText sets it, and productSearch empties it.
     */
    private String farmKeyWord = "";
    // 是否为按名称模糊搜索，默认为false
    private boolean isNameLikeSearchMode = false;

    @Override
    @Route("MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        ActivityInjector.injectActivity(this);
        // Lets searchCommit and searchTextChange receive their tagged events. It is paired with
        // the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white_background_color), true);
        configToolbar();
        initViewClickListener();
        initMainAdapter();
        initProductAdapter();
        initSearchMatchAdapter();
        // matchProducts filters productList, which this load fills.
        presenter.loadCategories();
    }

    /**
     * 返回图标点击事件
     */
    private void onBackIconClick(View view) {
        onBackPressed();
    }

    /**
     * 返回文字点击事件
     */
    private void onBackTextClick(View view) {
        onBackPressed();
    }

    /**
     * 农场列表点击事件
     *
     * @param adapter 列表适配器
     * @param view    点击的view
     */
    private void onFarmItemClick(BaseQuickAdapter adapter, View view, int position) {
        FarmItemViewModel farm = farmItemAdapter.getData().get(position);
        jumpToFarmDetailPage(farm);
    }

    /**
     * 产品匹配列表点击事件
     *
     * @param adapter 列表适配器
     * @param view    点击的view
     */
    private void onProductMatchClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item starts no search, and the current state stays as it was.
        currentSearchProduct = searchMatchAdapter.getItem(position);
        if (currentSearchProduct != null) {
            // Resetting to page 1 makes receiveData replace the farm list instead of appending to
            // it.
            currentPage = 1;
            productSearch();
        }
    }

    /**
     * 无匹配内容点击事件
     *
     * @param view 点击view
     */
    private void onNoMatchTextClick(View view) {
        // Runs a name search with farmKeyWord, the text toggleNoMatchText last stored, which is
        // the text shown in the hint that was tapped.
        currentPage = 1;
        nameLikeSearch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @SuppressLint("ResourceType")
    private void configToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar no custom toolbar is set, and neither back control gets a
        // listener.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false); //设置默认按键不显示返回键
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Action bar elevation can only be set from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(1f);
            }
            actionBar.setDisplayShowCustomEnabled(true);//设置自定义的标题
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the title and
            // home icon are hidden and only the custom layout shows.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_search_layout_bak);

            // The back icon and the back text both come from the custom layout, and both just call
            // onBackPressed.
            ImageView backIcon = actionBar.getCustomView().findViewById(R.id.back_icon);
            backIcon.setOnClickListener(v -> {
                onBackIconClick(v);
            });

            TextView backText = actionBar.getCustomView().findViewById(R.id.back_text);
            backText.setOnClickListener(v -> {
                onBackTextClick(v);
            });
        }
    }

    private void initViewClickListener() {
        // emptyText is the "search for" hint that toggleNoMatchText fills. Tapping it starts a
        // name search from page 1.
        viewBinding.emptyText.setOnClickListener(v -> {
            onNoMatchTextClick(v);
        });


    }

    private void initMainAdapter() {
        farmItemAdapter = new FarmItemAdapter(false);
        farmItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_retry_item, null);
        farmItemAdapter.setEmptyView(emptyView);
        // Load-more is tied to listOne. Reaching the end of the list calls onLoadMoreRequested on
        // this activity.
        farmItemAdapter.setOnLoadMoreListener(this, viewBinding.listOne);
        viewBinding.listOne.setLayoutManager(new LinearLayoutManager(this));
        farmItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFarmItemClick(adapter, view, position);
        });
        viewBinding.listOne.setAdapter(farmItemAdapter);
        viewBinding.listOne.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setOrientation(1)
                .setColor(getResources().getColor(R.color.normetix_base_background_color))
                .setDeviderSpace(ValueUtil.dp2px(this, 1f))
                .build());
    }

    private void initProductAdapter() {
        productItemAdapter = new FarmProductItemAdapter();
        // Lays the category items out in rows, starting from the left.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        viewBinding.listThree.setLayoutManager(layoutManager);

        viewBinding.listThree.setAdapter(productItemAdapter);
        productItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as a tap on a suggested match: a non-null category starts a fresh
                // category search from page 1.
                currentSearchProduct = productItemAdapter.getItem(position);
                if (currentSearchProduct != null) {
                    currentPage = 1;
                    productSearch();
                }
            }
        });
    }

    private void initSearchMatchAdapter() {
        searchMatchAdapter = new SimpleTextItemAdapter();
        searchMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            onProductMatchClick(adapter, view, position);
        });
        viewBinding.listTwo.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.listTwo.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setDeviderSpace(ValueUtil.dp2px(this, 1f))
                .setOrientation(1)
                .setColor(getResources().getColor(R.color.normetix_base_background_color))
                .build());
        viewBinding.listTwo.setAdapter(searchMatchAdapter);
    }

    @Override
    public void loadProductCategoryListSuccess(List<ConstantValueModel> products) {
        // The list is kept even when it is empty or null. The grid is made visible only when there
        // are elements, but the adapter gets the list either way.
        productList = products;
        if (Utility.listHasElement(products)) {
            viewBinding.listThree.setVisibility(View.VISIBLE);
        }
        productItemAdapter.setNewData(productList);
    }

    @Override
    public void noMoreData() {
        // Passing false keeps the end-of-list footer visible instead of hiding it.
        farmItemAdapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<FarmItemViewModel> items) {
        // Any result hides the suggestion list, the category list and the name-search hint, and
        // shows the farm list. The keyword stays for the next page of a name search.
        dismissProgressText();
        viewBinding.emptyText.setVisibility(View.GONE);
        viewBinding.listTwo.setVisibility(View.GONE);
        viewBinding.listThree.setVisibility(View.GONE);
        viewBinding.listOne.setVisibility(View.VISIBLE);

        // Example: page 1 replaces any earlier results, while page 3 appends its items and ends
        // the loading footer.
        if (currentPage == 1) {
            farmItemAdapter.setNewData(items);
        } else {
            farmItemAdapter.addData(items);
            farmItemAdapter.loadMoreComplete();
        }
        // Re-enabled after every result, so the next scroll to the end can ask for another page
        // until noMoreData ends it.
        farmItemAdapter.setEnableLoadMore(true);
    }

    @Override
    public void receiveDataError(String message) {
        // The load-more footer switches to its failed state, and the message is shown. A failed
        // later page is asked for again when the footer is tapped.
        if (currentPage > 1) {
            // Steps the page counter back so a retry asks for the same page. Example: page 3
            // fails, the counter returns to 2, and the next load-more raises it to 3 again.
            currentPage--;
        }
        farmItemAdapter.loadMoreFail();
        showHUD(message, -1);
    }

    @Subscribe(tags = {
            @Tag("search_commit")
    }, thread = EventThread.MAIN_THREAD)
    public void searchCommit(String commitContent) {
        // An empty commit is ignored. The committed text itself is not sent: the name search uses
        // farmKeyWord, which was stored by the last text change that matched no category.
        if (!TextUtils.isEmpty(commitContent)) {
            Timber.e("_sam_wu >>> " + commitContent);
            currentPage = 1;
            nameLikeSearch();
        }
    }

    @Subscribe(tags = {
            @Tag("search_text_change")
    }, thread = EventThread.MAIN_THREAD)
    public void searchTextChange(String searchText) {
        if (searchText != null) {
            matchedProducts = matchProducts(searchText);
            // This branch runs when some category matches or the box is empty. Example: typing
            // "ab" with a category whose value contains "ab" shows that match in listTwo and hides
            // the grid. Clearing the text gives an empty match list, so the grid shows again.
            if (Utility.listHasElement(matchedProducts) || TextUtils.isEmpty(searchText)) {
                searchMatchAdapter.setNewData(matchedProducts);
                viewBinding.listTwo.setVisibility(Utility.listHasElement(matchedProducts) ? View.VISIBLE : View.GONE);
                viewBinding.listThree.setVisibility(Utility.listHasElement(matchedProducts) ? View.GONE : View.VISIBLE);
                // Any earlier farm results are cleared on every text change, so the results never
                // sit beside suggestions.
                clearSearchResult();
                // An empty keyword hides the hint and empties farmKeyWord.
                toggleNoMatchText("");
            } else {
                // Non-empty text that matches no category hides both lists. The hint then offers a
                // name search for the text, which also becomes farmKeyWord.
                viewBinding.listTwo.setVisibility(View.GONE);
                viewBinding.listThree.setVisibility(View.GONE);
                clearSearchResult();
                toggleNoMatchText(searchText);
            }
        } else {
            // Null text goes back to the category grid, with no hint.
            viewBinding.listTwo.setVisibility(View.GONE);
            viewBinding.listThree.setVisibility(View.VISIBLE);
            clearSearchResult();
            toggleNoMatchText("");
        }
    }

    /**
     * 清楚农场列表数据
     */
    private void clearSearchResult() {
        // The adapter's list is emptied in place and redrawn. listOne stays hidden until the next
        // receiveData shows it again.
        farmItemAdapter.getData().clear();
        farmItemAdapter.notifyDataSetChanged();
        viewBinding.listOne.setVisibility(View.GONE);
    }

    /**
     * 进入农场详情页面
     */
    private void jumpToFarmDetailPage(FarmItemViewModel farm) {
        HashMap extraData = new HashMap<>();
        extraData.put("extra_data", farm);
        // Always passes false here, unlike the my-farms list, which derives this value from the
        // farm's status.
        extraData.put("extra_status", false);
        Navigator.navigateWithExtras(this, "farm_detail", extraData);
    }

    /**
     * 未匹配到的数据
     * 记下关键字，并显示或隐藏按关键字搜索的提示
     */
    private void toggleNoMatchText(String searchText) {
        // The stored keyword is what nameLikeSearch sends, so the search always matches the text
        // shown in the hint.
        farmKeyWord = searchText;
        viewBinding.emptyText.setText(TextUtils.isEmpty(searchText) ? "" : "搜索 \"" + searchText + "\"");
        viewBinding.emptyText.setVisibility(TextUtils.isEmpty(searchText) ? View.GONE : View.VISIBLE);
    }


    /**
     * 从产品种类列表里，找出包含用户键入关键字的产品
     */
    private List<ConstantValueModel> matchProducts(String searchText) {
        List<ConstantValueModel> searchResultList = new ArrayList<>();
        // Empty text, or text typed before the categories have arrived, returns an empty list
        // without reading productList.
        if (TextUtils.isEmpty(searchText) || productList == null) {
            return searchResultList;
        } else {
            for (ConstantValueModel model : productList) {
                // Case-sensitive substring test on each category's value. Matches keep the order
                // of productList.
                if (model.value.contains(searchText)) {
                    searchResultList.add(model);
                }
            }
        }
        return searchResultList;
    }

    /**
     * 使用产品种类搜索农场
     */
    private void productSearch() {
        // Switching the mode and clearing the keyword makes a later load-more continue this
        // category search.
        isNameLikeSearchMode = false;
        farmKeyWord = "";
        // The category's status field is the key sent to the presenter, along with the page and
        // position.
        presenter.searchByProductCategory(currentPage, latLng.longitude, latLng.latitude, currentSearchProduct.status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, and receiveDataError steps it back on failure. The mode flag
        // picks which kind of search gets its next page.
        currentPage++;
        if (isNameLikeSearchMode) {
            nameLikeSearch();
        } else {
            productSearch();
        }
    }

    /**
     * 使用关键字搜索农场匹配的农场
     */
    private void nameLikeSearch() {
        //使用输入框输入的关键字搜索
        isNameLikeSearchMode = true;
        // Clearing the category marks that no category search is active.
        currentSearchProduct = null;
        presenter.searchByFarmName(currentPage, latLng.longitude, latLng.latitude, farmKeyWord);
    }
}
