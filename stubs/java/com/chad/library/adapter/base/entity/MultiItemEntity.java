// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.entity): working
// replacement. An item of a BaseMultiItemQuickAdapter names its item type, which picks the layout
// registered with addItemType.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
