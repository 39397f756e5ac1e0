// Stand-in for the quick-adapter library's MultiItemEntity: a small working replacement written for this project.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
