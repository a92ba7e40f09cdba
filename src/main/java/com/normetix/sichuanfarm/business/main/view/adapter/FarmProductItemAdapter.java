/*
 * Renders each ConstantValueModel value as a text tag. When the list uses a FlexboxLayoutManager,
 * each tag is set to grow and align to the end of its line, so the tags in a wrapped row share the
 * leftover width.
 */
package com.normetix.sichuanfarm.business.main.view.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;

public class FarmProductItemAdapter extends BaseQuickAdapter<ConstantValueModel, RecyclerViewBaseViewHolder> {


    public FarmProductItemAdapter() {
        super(R.layout.item_farm_product_tag);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder viewHolder, ConstantValueModel model) {
        viewHolder.setText(R.id.item_text, model.value);
        // The layout params are adjusted on every bind because recycled holders are reused across
        // items.
        TextView textView = viewHolder.getView(R.id.item_text);
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        // With any other layout manager the params are not Flexbox params and are left unchanged.
        // A flexGrow of 1 on every tag splits a line's spare width equally among them.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) lp).setFlexGrow(1.0F);
            ((FlexboxLayoutManager.LayoutParams) lp).setAlignSelf(AlignSelf.FLEX_END);
        }
    }
}
