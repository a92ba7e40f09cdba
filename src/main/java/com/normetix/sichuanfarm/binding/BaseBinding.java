package com.normetix.sichuanfarm.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/login_choose_view (login entry; the code reads no view). */
public class BaseBinding extends LayoutBinding {
    public BaseBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
