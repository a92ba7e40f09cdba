/*
 * Exposes the three views of a search bar, a custom layout, an input field and a label, each found
 * by id once after the base constructor has run.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/view_search_bar (NormetixSearchView's content). */
public class SearchBarBinding extends LayoutBinding {
    public final LinearLayout customLayout;
    public final EditText inputEdit;
    public final TextView textLabel;

    public SearchBarBinding(DataBindingComponent component, View root) {
        super(component, root);
        customLayout = root.findViewById(R.id.customLayout);
        // Shares the id inputEdit with InputButtonBinding, but each lookup searches only its own
        // root.
        inputEdit = root.findViewById(R.id.inputEdit);
        textLabel = root.findViewById(R.id.textLabel);
    }
}
