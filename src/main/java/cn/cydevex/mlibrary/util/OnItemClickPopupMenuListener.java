package cn.cydevex.mlibrary.util;

/**
 * Answers the comment popup menu of DialogUtils.showPopupMenu.
 */
public interface OnItemClickPopupMenuListener {

    /**
     * item is the position of the tapped entry in the menu.
     */
    void onItemClickCopy(int item);

    void onItemClickDelete(String sunId, String commentId);
}
