/*
 * Base for pager pages that report vertical scrollability and accept a handed-over fling.
 */
package com.normetix.sichuanfarm.app.base.view;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPagerFragment<K extends ViewDataBinding> extends BaseFragment<K> {

    public abstract boolean canScrollVertically(int direction);
    public abstract void onFlingOver(int y, long duration);

}
