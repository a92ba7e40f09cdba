/*
 * Exposes a split code input view and its action text view, both found by id once during
 * construction.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.al.open.SplitEditTextView;
import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_input_code (SMS code input). */
public class SplitInputBinding extends LayoutBinding {
    public final SplitEditTextView splitEdit;
    public final TextView actionButton;

    public SplitInputBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The view with this id must be a SplitEditTextView in the layout, or the assignment
        // throws ClassCastException.
        splitEdit = root.findViewById(R.id.splitEdit);
        actionButton = root.findViewById(R.id.actionButton);
    }
}
