/*
 * Binds ConstantValueModel items to the item_simple_text layout and writes each item's value into
 * the tv_text view through RecyclerViewBaseViewHolder.
 */
package com.normetix.sichuanfarm.app.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;

public class SimpleTextItemAdapter extends BaseQuickAdapter<ConstantValueModel, RecyclerViewBaseViewHolder> {

    public SimpleTextItemAdapter() {
        super(R.layout.item_simple_text);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder baseViewHolder, ConstantValueModel item) {
        baseViewHolder.setText(R.id.tv_text, item.value);
    }
}
