/*
 * Sends a new product for a farm to the remote service and reports the outcome to the view.
 * addGoods builds the request map, adding the current user's id from the inherited userInfo, and
 * the subscription routes a returned result to handleAddGoodsResult and a thrown error to
 * handleAddGoodsError.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.view.AddGoodsView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

import java.util.HashMap;
import java.util.Map;

public class AddGoodsPresenter extends BasePresenter<FarmRemoteService, AddGoodsView> {

    public void addGoods(int farmId, String productName, String productCover, double price) {
        Map<String, Object> map = new HashMap<>();
        map.put("farmId", farmId);
        map.put("userId", userInfo.getUserId());
        map.put("productName", productName);
        map.put("price", price);
        map.put("productCover", productCover);
        interactor.saveGoods(map).subscribe(model -> handleAddGoodsResult(model), e -> handleAddGoodsError(e));
    }

    private void handleAddGoodsResult(SimpleViewModel model) throws Exception {
        // A result with isSuccess false shows the server's own message; only an error thrown by
        // the call falls back to the fixed message below.
        if(model.isSuccess){
            this.view.addGoodsSuccess();
        }else{
            this.view.failed(model.message);
        }
    }

    private void handleAddGoodsError(Throwable e) throws Exception {
        Timber.e(e);
        this.view.failed("添加商品失败");
    }

}
