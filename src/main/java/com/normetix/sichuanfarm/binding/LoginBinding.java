/*
 * Gives typed access to an account row and a password row, each with its edit field, plus an eye
 * icon, a hint text and a text view used as the submit button. All seven are found by id once,
 * after the base constructor has cleared the root's tag.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_add_goods (add goods). */
public class LoginBinding extends LayoutBinding {
    public final LinearLayout accountRow;
    public final ImageView eyeIcon;
    public final TextView hintText;
    public final EditText accountEdit;
    public final LinearLayout passwordRow;
    public final EditText passwordEdit;
    public final TextView submitButton;

    public LoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        accountRow = root.findViewById(R.id.accountRow);
        eyeIcon = root.findViewById(R.id.eyeIcon);
        hintText = root.findViewById(R.id.hintText);
        accountEdit = root.findViewById(R.id.accountEdit);
        passwordRow = root.findViewById(R.id.passwordRow);
        passwordEdit = root.findViewById(R.id.passwordEdit);
        submitButton = root.findViewById(R.id.submitButton);
    }
}
