/*
 * Exposes an empty-state text and three RecyclerViews of one layout, each found by id once, right
 * after the base constructor has cleared the root's tag.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_search (search). */
public class AbstractRecyclerGridBinding extends LayoutBinding {
    public final TextView emptyText;
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    public final RecyclerView listThree;

    public AbstractRecyclerGridBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Any of these four lookups yields null when its id is absent under root.
        emptyText = root.findViewById(R.id.emptyText);
        listOne = root.findViewById(R.id.listOne);
        listTwo = root.findViewById(R.id.listTwo);
        listThree = root.findViewById(R.id.listThree);
    }
}
