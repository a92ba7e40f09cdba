/*
 * Receives the items chosen in a FarmSelector dialog when its selector reports a selection.
 */
package com.normetix.sichuanfarm.selector;

import com.normetix.sichuanfarm.app.common.view.jdselector.ISelectAble;

import java.util.List;

public interface OnSelectListener {
    void onSelect(List<ISelectAble> items);
}
