/*
 * Feeds a list widget with one text row per PopMenuItem, showing its title in the primary colour
 * when isRedTag is set and in the dark text colour otherwise; rows are inflated once and reused
 * through a ViewHolder stored in the view's tag.
 */
package com.normetix.sichuanfarm.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.view.popview.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ImageScannerToolAdapter extends BaseAdapter {

    private Context mContext;

    private List<PopMenuItem> menuItems = new ArrayList<>();

    private LayoutInflater layoutInflater;

    public ImageScannerToolAdapter(Context context, List<PopMenuItem> menuItems) {
        this.mContext = context;
        // The caller's list is stored without copying, so later changes to it show up on the next
        // getCount and getView.
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // Recycled rows carry their ViewHolder as a tag, so findViewById runs only when a new row
        // is inflated.
        if (convertview == null) {
            convertview = LayoutInflater.from(mContext).inflate(R.layout.image_scanner_tool_item, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.textView = convertview.findViewById(R.id.textView);

            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        if (position < menuItems.size()) {
            PopMenuItem menuItem = menuItems.get(position);
            viewHolder.textView.setText(menuItem.getTitle());
            // Both branches set a colour because a recycled row would otherwise keep the colour of
            // the item it last showed.
            if (menuItem.isRedTag()) {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.textDarkColor));
            }
        }


        return convertview;
    }

    static class ViewHolder {
        private TextView textView;
    }
}
