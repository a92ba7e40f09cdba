/*
 * Binds farm rows in a RecyclerView: convert fills the image, title, distance and score from a
 * FarmItemViewModel, shows or hides a level badge and shifts the bottom block's margin to match,
 * and in edit mode shows either an edit button or a status label based on the farm's review
 * status. The host forwards child-view taps to addViewChildClickListener. A tap on the edit button
 * becomes navigation to the "farm_declare" route, carrying a FarmDeclareViewModel built from that
 * farm.
 */
package com.normetix.sichuanfarm.business.main.view.adapter;

import android.widget.LinearLayout;

import app.navigation.router.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.IFarm;

import java.util.HashMap;

public class FarmItemAdapter extends BaseQuickAdapter<FarmItemViewModel, RecyclerViewBaseViewHolder> {

    /**
     * Fixed at construction; when false, convert hides both the edit button and the status label
     * on every row.
     */
    private boolean editFunc = false;
    public FarmItemAdapter(boolean editFunc) {
        super(R.layout.item_farm_with_edit);
        this.editFunc = editFunc;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder viewHolder, FarmItemViewModel model) {
        viewHolder.setUrlImage(R.id.image, model.imageUrl);
        viewHolder.setText(R.id.farm_title, model.farmTitle);
        viewHolder.setText(R.id.farm_distance, model.getDistanceInUI());
        viewHolder.setText(R.id.farm_score, model.getScoreInUI());
        // The cast requires layout_bottom's parent to be a LinearLayout. Its leftMargin is set in
        // both branches below, so a recycled row never keeps the previous farm's spacing.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.layout_bottom).getLayoutParams();
        // A level of 0 or less counts as no level: the badge is hidden and the margin is 16dp. Any
        // positive level loads its icon from UIUtil, shows the badge and narrows the margin to 4dp
        // next to it.
        if (model.level > 0) {
            viewHolder.setImageDrawable(R.id.farm_level_icon, mContext.getResources().getDrawable(UIUtil.getFarmLevelIcon(model.level)));
            viewHolder.setGone(R.id.farm_level_icon, true);
            imgParams.leftMargin = ValueUtil.dp2px(mContext, 4f);
        } else {
            viewHolder.setGone(R.id.farm_level_icon, false);
            imgParams.leftMargin = ValueUtil.dp2px(mContext, 16f);
        }
        if(editFunc){
            // status must be non-null here because equals is called on it. Approved or denied
            // farms get the edit button; any other status shows its statusDesc text in place of
            // the button.
            if(model.status.equals(IFarm.FARM_STATUS_APPROVED)||model.status.equals(IFarm.FARM_STATUS_DENY)){
                viewHolder.setGone(R.id.farm_edit_btn, true);
                viewHolder.setGone(R.id.farm_status_icon, false);
                // Registering the id routes taps on the button to the adapter's item-child click
                // callback, which the host passes on to addViewChildClickListener.
                viewHolder.addOnClickListener(R.id.farm_edit_btn);
            } else {
                viewHolder.setGone(R.id.farm_edit_btn, false);
                viewHolder.setGone(R.id.farm_status_icon, true);
                viewHolder.setText(R.id.farm_status_icon,model.statusDesc);
            }
        } else {
            // Outside edit mode both controls are hidden, so recycled rows never show leftovers
            // from an edit-mode binding.
            viewHolder.setGone(R.id.farm_edit_btn, false);
            viewHolder.setGone(R.id.farm_status_icon, false);
        }

    }

    /**
     * id is the tapped child view and model is that row's farm; any id other than the edit button
     * is ignored. The route opens from the current top activity rather than from the adapter's
     * context.
     */
    public void addViewChildClickListener(int id,FarmItemViewModel model) {
        if(id== R.id.farm_edit_btn){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("extra_data", new FarmDeclareViewModel(model));
            Navigator.navigateWithExtras(AppManager.getTopActivity(), "farm_declare",hashMap);
        }
    }
}
