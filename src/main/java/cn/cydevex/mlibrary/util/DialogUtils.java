package cn.cydevex.mlibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The app's stock dialogs. Every show* method shows its dialog and returns it.
 */
public class DialogUtils {

    /**
     * Title and message with "确定" (ok) and "取消" (cancel). A null cancel listener leaves out
     * the cancel button.
     */
    public static AlertDialog showHintDialog(Context context, String title, String message,
                                             DialogInterface.OnClickListener ok,
                                             DialogInterface.OnClickListener cancel) {
        return showHintDialogButtonText(context, title, message, "确定", "取消", ok, cancel);
    }

    /**
     * Like showHintDialog, with the button texts given: okText goes with ok, cancelText with cancel.
     */
    public static AlertDialog showHintDialogButtonText(Context context, String title, String message,
                                                       String okText, String cancelText,
                                                       DialogInterface.OnClickListener ok,
                                                       DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, ok);
        if (cancel != null) {
            builder.setNegativeButton(cancelText, cancel);
        }
        return builder.show();
    }

    /**
     * A message with a single "确定" button; ok may be null (the button then only closes it).
     */
    public static AlertDialog showConfirmDialog(Context context, String message,
                                                DialogInterface.OnClickListener ok) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .show();
    }

    /**
     * A question: "确定" runs ok, "取消" only closes the dialog.
     */
    public static AlertDialog showCommonDialog(Context context, String message,
                                               DialogInterface.OnClickListener ok) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The menu of one's own comment under anchor: "复制" (copy, position 0) and "删除" (delete,
     * position 1), reported to listener with the post (sunId) and comment ids.
     */
    public static void showPopupMenu(Context context, final OnItemClickPopupMenuListener listener,
                                     final String sunId, final String commentId, View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 0, 0, "复制");
        menu.getMenu().add(0, 1, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    listener.onItemClickDelete(sunId, commentId);
                } else {
                    listener.onItemClickCopy(item.getItemId());
                }
                return true;
            }
        });
        menu.show();
    }
}
