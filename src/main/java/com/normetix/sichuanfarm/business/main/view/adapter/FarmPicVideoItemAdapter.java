/*
 * Shows each picked picture or video as a tile with a label saying which kind was added, a
 * thumbnail loaded from the item's path, and a delete button whose taps reach the adapter's
 * item-child click callback.
 */
package com.normetix.sichuanfarm.business.main.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.sichuanfarm.business.main.model.PicVideoItemViewModel;
import com.yanzhenjie.album.AlbumFile;

public class FarmPicVideoItemAdapter extends BaseQuickAdapter<PicVideoItemViewModel, RecyclerViewBaseViewHolder> {

    public FarmPicVideoItemAdapter() {
        super(R.layout.item_farm_pic_video);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder viewHolder, PicVideoItemViewModel model) {
        // Only AlbumFile.TYPE_IMAGE gets the image label; every other type value is labelled as a
        // video.
        if(model.type==AlbumFile.TYPE_IMAGE){
            viewHolder.setText(R.id.btn_text, "已添加图片");
        } else {
            viewHolder.setText(R.id.btn_text, "已添加视频");
        }
        viewHolder.setUrlImage(R.id.image, model.path);
        // The delete button is registered on every bind, so the host's child-click handler
        // receives taps on it for every tile.
        viewHolder.addOnClickListener(R.id.delete_btn);
    }

}
