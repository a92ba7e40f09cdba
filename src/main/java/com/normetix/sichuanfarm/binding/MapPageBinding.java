/*
 * Exposes a map view, a row layout, a text and a confirm text view of one page, each looked up by
 * id once in the constructor.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.baidu.mapapi.map.MapView;
import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_farm_location (farm location map). */
public class MapPageBinding extends LayoutBinding {
    public final MapView mapView;
    public final LinearLayout linearLayout;
    public final TextView textView;
    public final TextView confirmButton;

    public MapPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Only located here; nothing in this class calls into the map view.
        mapView = root.findViewById(R.id.mapView);
        linearLayout = root.findViewById(R.id.linearLayout);
        textView = root.findViewById(R.id.textView);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}
