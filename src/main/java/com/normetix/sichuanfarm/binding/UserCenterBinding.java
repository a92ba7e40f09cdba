/*
 * Exposes an avatar image and five text views of a user page, each found by id once in the
 * constructor after the base constructor has cleared the root's tag.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_user_info (user centre). */
public class UserCenterBinding extends LayoutBinding {
    public final ImageView avatarImage;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView leftPanel;
    public final TextView rightPanel;
    public final TextView layoutBottom;

    public UserCenterBinding(DataBindingComponent component, View root) {
        super(component, root);
        avatarImage = root.findViewById(R.id.avatarImage);
        valueText = root.findViewById(R.id.valueText);
        labelText = root.findViewById(R.id.labelText);
        leftPanel = root.findViewById(R.id.leftPanel);
        rightPanel = root.findViewById(R.id.rightPanel);
        // Typed as TextView here, although HomePageBinding reads the same id layout_bottom as a
        // LinearLayout; each class relies on its own layout.
        layoutBottom = root.findViewById(R.id.layout_bottom);
    }
}
