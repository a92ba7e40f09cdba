/*
 * Gives typed access to the eleven views of a detail page, from a frame container and header texts
 * to a bottom bar and a list. Every field is found by id once in the constructor, after the base
 * constructor has run.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_farm_detail (farm detail). */
public class HomePageBinding extends LayoutBinding {
    public final FrameLayout frameContainer;
    public final TextView titleText;
    public final ImageView iconImage;
    public final LinearLayout layoutBottom;
    public final TextView extraText1;
    public final TextView extraText2;
    public final LinearLayout layoutTop;
    public final TextView countText;
    public final TextView passwordRowText;
    public final TextView priceText;
    public final RecyclerView recyclerList;

    /**
     * Fields stay null for ids that this layout lacks, so callers must check them before use.
     */
    public HomePageBinding(DataBindingComponent component, View root) {
        super(component, root);
        frameContainer = root.findViewById(R.id.frameContainer);
        titleText = root.findViewById(R.id.titleText);
        iconImage = root.findViewById(R.id.iconImage);
        // Uses the id layout_bottom, written with an underscore unlike the other ids here;
        // UserCenterBinding reads the same id.
        layoutBottom = root.findViewById(R.id.layout_bottom);
        extraText1 = root.findViewById(R.id.extraText1);
        extraText2 = root.findViewById(R.id.extraText2);
        layoutTop = root.findViewById(R.id.layoutTop);
        countText = root.findViewById(R.id.countText);
        passwordRowText = root.findViewById(R.id.passwordRowText);
        priceText = root.findViewById(R.id.priceText);
        recyclerList = root.findViewById(R.id.recyclerList);
    }
}
