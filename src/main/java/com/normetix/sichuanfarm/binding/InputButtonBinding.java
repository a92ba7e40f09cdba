/*
 * Exposes an input field and the text view that acts as its button, both found by id once during
 * construction.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_farm_introduction_edit (farm introduction editor). */
public class InputButtonBinding extends LayoutBinding {
    public final EditText inputEdit;
    public final TextView actionButton;

    public InputButtonBinding(DataBindingComponent component, View root) {
        super(component, root);
        inputEdit = root.findViewById(R.id.inputEdit);
        // Null if actionButton is missing under root; nothing here attaches a listener.
        actionButton = root.findViewById(R.id.actionButton);
    }
}
