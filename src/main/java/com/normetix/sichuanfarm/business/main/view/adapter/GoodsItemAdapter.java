/*
 * Lists a farm's goods with two row kinds: normal rows show an image, a title and a formatted
 * price, and an "add" row carries a button. A tap on that button, forwarded by the host to
 * addViewChildClickListener, opens the "add_goods" route with the farm's id as its extra.
 */
package com.normetix.sichuanfarm.business.main.view.adapter;

import app.navigation.router.Navigator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsItemAdapter extends BaseMultiItemQuickAdapter<GoodsItemViewModel, RecyclerViewBaseViewHolder> {

    public GoodsItemAdapter() {
        // The adapter starts with an empty list; items are supplied later. Each item's getItemType
        // picks one of the two layouts registered below.
        super(new ArrayList<>());
        addItemType(GoodsItemViewModel.TYPE_NORMAL, R.layout.item_goods);
        addItemType(GoodsItemViewModel.TYPE_ADD, R.layout.item_add_info);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder viewHolder, GoodsItemViewModel model) {
        // The switch must match the types registered in the constructor. An unmatched type falls
        // to default and binds nothing.
        switch (model.getItemType()) {
            case GoodsItemViewModel.TYPE_NORMAL:
                viewHolder.setUrlImage(R.id.image, model.imageUrl);
                viewHolder.setText(R.id.farm_title, model.title);
                viewHolder.setText(R.id.farm_price, model.getPriceInUI());
                break;
            case GoodsItemViewModel.TYPE_ADD:
                // Only the add row registers a child click, so add_btn is the only id that can
                // reach addViewChildClickListener from this adapter.
                viewHolder.addOnClickListener(R.id.add_btn);
                break;
            default:
                break;
        }
    }

    /**
     * The model's farmId goes under "extra_data", so the add-goods screen knows which farm the new
     * item belongs to. Navigation starts from the adapter's own context, and ids other than
     * add_btn are ignored.
     */
    public void addViewChildClickListener(int id, GoodsItemViewModel model) {
        if(id == R.id.add_btn){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("extra_data", model.farmId);
            Navigator.navigateWithExtras(mContext, "add_goods",hashMap);
        }
    }
}
