/*
 * Gives typed access to the fifteen views of a form page: edit fields, texts, frames, a list, an
 * image and the scroll view around them. The constructor looks each view up by id once, after the
 * base constructor has cleared the root's tag, and the final fields never change afterwards.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.sichuanfarm.R;

/** Binding of layout/page_farm_declare (declare / edit farm form). */
public class DetailPageBinding extends LayoutBinding {
    public final NestedScrollView scrollView;
    public final EditText keywordEdit;
    public final FrameLayout sectionLayout5;
    public final TextView countText;
    public final FrameLayout sectionLayout6;
    public final TextView priceText;
    public final EditText searchEdit;
    public final FrameLayout sectionLayout4;
    public final TextView subtitleText;
    /**
     * Typed as TextView, so the view with id sectionLayout3 must be a TextView or this class
     * throws ClassCastException while it is being built.
     */
    public final TextView sectionLayout3;
    public final RecyclerView recyclerList;
    public final TextView sectionLayout1;
    public final LinearLayout sectionLayout2;
    public final ImageView coverImage;
    public final TextView titleText;

    public DetailPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Lookup order does not matter because no lookup depends on another, and a missing id just
        // leaves its field null.
        scrollView = root.findViewById(R.id.scrollView);
        keywordEdit = root.findViewById(R.id.keywordEdit);
        sectionLayout5 = root.findViewById(R.id.sectionLayout5);
        countText = root.findViewById(R.id.countText);
        sectionLayout6 = root.findViewById(R.id.sectionLayout6);
        priceText = root.findViewById(R.id.priceText);
        searchEdit = root.findViewById(R.id.searchEdit);
        sectionLayout4 = root.findViewById(R.id.sectionLayout4);
        subtitleText = root.findViewById(R.id.subtitleText);
        sectionLayout3 = root.findViewById(R.id.sectionLayout3);
        recyclerList = root.findViewById(R.id.recyclerList);
        sectionLayout1 = root.findViewById(R.id.sectionLayout1);
        sectionLayout2 = root.findViewById(R.id.sectionLayout2);
        coverImage = root.findViewById(R.id.coverImage);
        titleText = root.findViewById(R.id.titleText);
    }
}
