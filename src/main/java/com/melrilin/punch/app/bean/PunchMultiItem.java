/*
 * List row for a multi-type adapter: getItemType returns itemType, which selects the row's view
 * type.
 */
package com.melrilin.punch.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PunchMultiItem implements MultiItemEntity {
    public int awardCoin;
    public int itemType;
    public int dayIndex;
    public int status;

    @Override
    public int getItemType() {
        return itemType;
    }
}
