/*
 * Resolves the editText and button views by id once, in the constructor, and keeps them in final
 * fields. A lookup that finds nothing leaves its field null.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_login_with_auth_code (phone number input). */
public class AbstractButtonEditTextBinding extends LayoutBinding {
    public final EditText editText;
    public final TextView button;

    public AbstractButtonEditTextBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The ids are searched within root, so root must be the inflated layout itself.
        editText = root.findViewById(R.id.editText);
        button = root.findViewById(R.id.button);
    }
}
