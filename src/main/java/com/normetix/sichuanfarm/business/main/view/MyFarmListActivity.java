/*
 * Shows a list of farms loaded by MyFarmListPresenter.loadMyFarms and opens a farm's detail page
 * when a row is tapped. onCreateSubView registers with RxBus, builds the adapter, shows a loading
 * text and starts the first load. The presenter answers through receiveData or receiveDataError,
 * and both dismiss that text. The same load runs again from the empty view's retry button and
 * whenever a non-empty "save_farm_success" event arrives. onDestroy unregisters from RxBus, so
 * events stop reaching a destroyed screen.
 */
package com.normetix.sichuanfarm.business.main.view;

import app.annotation.Route;
import app.navigation.router.Navigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixItemDecoration;
import com.normetix.sichuanfarm.binding.AbstractRecyclerBinding;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.IFarm;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.presenter2.MyFarmListPresenter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyFarmListActivity extends BaseActivity<AbstractRecyclerBinding> implements MyFarmListView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    MyFarmListPresenter presenter;
    /**
     * Created in initAdapter. Both click listeners read the tapped item from this adapter's data
     * by position, so the data must match what is on screen.
     */
    private FarmItemAdapter adapter;

    @Override
    @Route("MainComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Lets saveFarmSuccess receive its tagged events. It is paired with the unregister call in
        // onDestroy.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.my_farm_title));
        initAdapter();
        // Shown before the load starts. Both receiveData and receiveDataError dismiss it, so
        // neither outcome leaves it on screen.
        showProgressText(getString(R.string.hint_loading), false);
        presenter.loadMyFarms();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_farms;
    }

    private void initAdapter() {
        adapter = new FarmItemAdapter(true);
        // The adapter shows this view only while its data list is empty, so a load that returns
        // nothing leaves the retry button on screen.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_retry_item, null);
        emptyView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            onRetryClick(v);
        });
        adapter.setEmptyView(emptyView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A half-dp divider in the base background color separates the rows.
        viewBinding.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                .setColor(getResources().getColor(R.color.normetix_base_background_color))
                .setOrientation(1)
                .setDeviderSpace(ValueUtil.dp2px(this, 0.5f))
                .setContext(this)
                .build());
        viewBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on child views inside a row are passed to the adapter together with the
                // view id and that row's item, so the adapter picks the action for each child id.
                MyFarmListActivity.this.adapter.addViewChildClickListener(view.getId(), MyFarmListActivity.this.adapter.getData().get(position));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpToFarmDetailPage(MyFarmListActivity.this.adapter.getData().get(position));
            }
        });
    }

    private void onRetryClick(View view) {
        presenter.loadMyFarms();
    }

    @Override
    public void receiveData(List<FarmItemViewModel> items) {
        dismissProgressText();
        // setNewData replaces the whole list. An empty result brings back the retry empty view.
        adapter.setNewData(items);
    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void receiveDataError(String message) {
        dismissProgressText();
        // The current list stays as it was; only the message is shown.
        showHUD(message, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("save_farm_success")
    }, thread = EventThread.MAIN_THREAD)
    public void saveFarmSuccess(String result) {
        // A null or empty payload is ignored. Any other text reloads the list, so a newly saved
        // farm appears without leaving the screen.
        if (!TextUtils.isEmpty(result)) {
            presenter.loadMyFarms();
        }
    }

    /**
     * 进入农场详情页面
     */
    private void jumpToFarmDetailPage(FarmItemViewModel farm) {
        HashMap extraData = new HashMap<>();
        extraData.put("extra_data", farm);

        // The detail page gets true only for an approved or denied farm, and false for any other
        // status.
        boolean status = farm.status.equals(IFarm.FARM_STATUS_APPROVED) || farm.status.equals(IFarm.FARM_STATUS_DENY);
        extraData.put("extra_status", status);
        Navigator.navigateWithExtras(this, "farm_detail", extraData);
    }
}
