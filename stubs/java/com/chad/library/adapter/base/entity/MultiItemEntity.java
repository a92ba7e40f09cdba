// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item of a multi-type adapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
