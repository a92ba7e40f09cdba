/*
 * Extends the quick-adapter library's view holder with chainable setters for enabled and selected
 * state, text colour from a resource, bold text and image loading through ImageUtil, and adds
 * lookup of a data binding stored as a view tag.
 */
package com.normetix.sichuanfarm.app.common.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;

public class RecyclerViewBaseViewHolder extends BaseViewHolder {

    public RecyclerViewBaseViewHolder(View view) {
        super(view);
    }

    public ViewDataBinding getBinding(int id) {
        // Returns whatever is stored under that tag key on the item's root view, cast to
        // ViewDataBinding; a tag of another type throws ClassCastException.
        return (ViewDataBinding) getConvertView().getTag(id);
    }

    public BaseViewHolder setEnabled(int viewID, boolean enabled) {
        getView(viewID).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setSelected(int viewID, boolean selected) {
        getView(viewID).setSelected(selected);
        return this;
    }

    public BaseViewHolder setTextColorWithResID(int viewID, int colorResId) {
        TextView view = getView(viewID);
        // colorResId must be a colour resource, resolved against the item view's context; a raw
        // colour value would be looked up as a resource ID.
        view.setTextColor(ContextCompat.getColor(getConvertView().getContext(), colorResId));
        return this;
    }

    public BaseViewHolder setTextBolder(int viewID, boolean isBolder) {
        TextView view = getView(viewID);
        // false sets the default typeface rather than leaving the previous one, so recycled rows
        // lose bold text.
        view.setTypeface(isBolder ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public BaseViewHolder setUrlAvatar(final int viewId, String url) {
        ImageView view = getView(viewId);
        ImageUtil.showUserAvatar(view.getContext(), view, url);
        return this;
    }

    public BaseViewHolder setUrlImage(final int viewId, String url) {
        // Defaults to the regular-size loader.
        return setUrlImage(viewId, url, false);
    }

    public BaseViewHolder setUrlImage(final int viewId, String url, Boolean isLarge) {
        ImageView view = getView(viewId);
        // isLarge must not be null, because the boxed Boolean is unboxed here.
        if (isLarge) {
            ImageUtil.showLargeImage(view.getContext(), view, url);
        } else {
            ImageUtil.showImage(view.getContext(), view, url);
        }
        return this;
    }
}
