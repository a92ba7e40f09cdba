/*
 * Resolves the three text views of the settings layout once, in the constructor. Each must be a
 * TextView, and an absent id leaves its field null.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_setting (settings). */
public class AbstractLinearTextBinding extends LayoutBinding {
    public final TextView leftPanel;
    public final TextView captionText;
    public final TextView rightPanel;

    public AbstractLinearTextBinding(DataBindingComponent component, View root) {
        super(component, root);
        // All three lookups search the same root, so each id must be unique within that layout.
        leftPanel = root.findViewById(R.id.leftPanel);
        captionText = root.findViewById(R.id.captionText);
        rightPanel = root.findViewById(R.id.rightPanel);
    }
}
