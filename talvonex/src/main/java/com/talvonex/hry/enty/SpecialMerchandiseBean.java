/*
 * Holds only a row type, which the list adapter reads through MultiItemEntity.getItemType to
 * choose the row's layout; a new bean is type 0 until setItemType changes it.
 */
package com.talvonex.hry.enty;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the flash-sale page; its item type picks the row's layout (0 banner, 1 and 2
 * recommendations, 3 the tabbed goods).
 */
public class SpecialMerchandiseBean implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
