/*
 * A bottom-anchored dialog with three actions: take a photo, pick an existing picture, or cancel.
 * The constructor styles the window, sets the button layout and wires each button. The two action
 * buttons call the caller's listener, if one was given, and then close the dialog; cancel only
 * closes it. Each time the dialog is shown, onShow widens the window to the full width and removes
 * the decor padding so the panel spans edge to edge.
 */
package cn.cydevex.bbm.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cydevex.bbm.R;

public class PicSelectorDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private static final String TAG = "PicSelectorDialog";

    public PicSelectorDialog(Context context, final View.OnClickListener takePhotoListener, final View.OnClickListener selectPicListener) {
        super(context, R.style.CustomDialog);
        Window window = getWindow();
        // Anchors the window to the bottom edge and replaces the theme's window background with a
        // plain ColorDrawable.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.photo_selector_pop_head);
        TextView takePic = findViewById(R.id.bt_camera);
        TextView selectPic = findViewById(R.id.bt_photo);
        TextView cancel = findViewById(R.id.bt_cancel);
        takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be null. The clicked view v is passed through, so one shared
                // listener can tell which button fired. The dialog closes after the listener
                // returns, whether or not one was given.
                if (takePhotoListener != null)
                    takePhotoListener.onClick(v);
                PicSelectorDialog.this.dismiss();

            }
        });
        selectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPicListener != null)
                    selectPicListener.onClick(v);
                PicSelectorDialog.this.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSelectorDialog.this.dismiss();
            }
        });
        // Lets the back key cancel the dialog; the dialog also registers itself as its own show
        // and dismiss listener.
        setCancelable(true);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs on every show. A MATCH_PARENT width and a decor view with zero padding let the
        // content reach both side edges, while WRAP_CONTENT keeps the height to the buttons.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
