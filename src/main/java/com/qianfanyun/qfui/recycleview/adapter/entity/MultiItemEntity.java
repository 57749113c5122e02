/*
 * Lets a list item report its view type, which the adapter uses to pick that item's layout.
 */
package com.qianfanyun.qfui.recycleview.adapter.entity;

/** An item of a multi-type list: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
