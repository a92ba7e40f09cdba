/*
 * Exposes a toolbar with its title and right-hand texts and the frame container below it, each
 * looked up by id once after the base constructor has run.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_web_view (web page host). */
public class ToolbarPageBinding extends LayoutBinding {
    public final Toolbar toolbar;
    public final TextView rightText;
    public final FrameLayout container;
    public final TextView titleText;

    public ToolbarPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        rightText = root.findViewById(R.id.rightText);
        // Null if the id container is missing, so callers that add content to it must check first.
        container = root.findViewById(R.id.container);
        titleText = root.findViewById(R.id.titleText);
    }
}
