/*
 * Marks a list item for a multi-type adapter, and getItemType always reports item type 0.
 */
package cn.cydevex.bbm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiTimeLineBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
