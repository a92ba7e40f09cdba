/*
 * Exposes the single RecyclerView of its layout, found by id once during construction after the
 * base constructor has run.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_my_farms (my farms). */
public class AbstractRecyclerBinding extends LayoutBinding {
    /**
     * Null if no view with id recyclerView exists under root.
     */
    public final RecyclerView recyclerView;

    public AbstractRecyclerBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
