/*
 * Receives what a Selector reports: the tapped item for single choice, or the checked items for
 * multiple choice.
 */
package com.normetix.sichuanfarm.app.common.view.jdselector;

import java.util.ArrayList;

public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selected);
}
