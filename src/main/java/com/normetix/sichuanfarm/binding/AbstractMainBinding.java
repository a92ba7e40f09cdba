/*
 * Resolves every view of the home layout, drawer included, once in the constructor and keeps them
 * in final fields for the screen to use. A missing id leaves its field null, and a view of the
 * wrong type makes the constructor throw ClassCastException.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_main (home screen and its user drawer). */
public class AbstractMainBinding extends LayoutBinding {
    /**
     * The drawer is the layout's container and is looked up like any other child; the binding sets
     * no drawer behaviour.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView shopAvatar;
    public final TextView subtitleText;
    public final FrameLayout frameLayout;
    /**
     * The binding only holds this reference and makes no lifecycle calls on the map view.
     */
    public final MapView mapView;
    /**
     * topImage, bottomImage and middleImage are typed TextView, so the views behind these ids must
     * be TextViews or subclasses.
     */
    public final TextView topImage;
    public final TextView bottomImage;
    public final LinearLayout thirdPanel;
    public final TextView contentText;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    /**
     * No adapter or layout manager is set here.
     */
    public final RecyclerView recyclerView;
    public final TextView middleImage;
    public final ImageView userAvatar;
    public final TextView timeText;
    public final TextView countText;
    public final TextView titleText;
    public final TextView firstPanel;
    public final TextView secondPanel;
    public final TextView fourthPanel;

    public AbstractMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns the first match in the whole tree, the drawer's content included,
        // so each id must occur only once for the right view to be found.
        drawerLayout = root.findViewById(R.id.drawerLayout);
        shopAvatar = root.findViewById(R.id.shopAvatar);
        subtitleText = root.findViewById(R.id.subtitleText);
        frameLayout = root.findViewById(R.id.frameLayout);
        mapView = root.findViewById(R.id.mapView);
        topImage = root.findViewById(R.id.topImage);
        bottomImage = root.findViewById(R.id.bottomImage);
        thirdPanel = root.findViewById(R.id.thirdPanel);
        contentText = root.findViewById(R.id.contentText);
        primaryButton = root.findViewById(R.id.primaryButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        middleImage = root.findViewById(R.id.middleImage);
        userAvatar = root.findViewById(R.id.userAvatar);
        timeText = root.findViewById(R.id.timeText);
        countText = root.findViewById(R.id.countText);
        titleText = root.findViewById(R.id.titleText);
        firstPanel = root.findViewById(R.id.firstPanel);
        secondPanel = root.findViewById(R.id.secondPanel);
        fourthPanel = root.findViewById(R.id.fourthPanel);
    }
}
