/*
 * Builds the dialog's content in code: a vertical, centered LinearLayout holding a ProgressBar and
 * a text line on a rounded, see-through black background. Sizes in dp are turned into pixels with
 * the screen density. The window background is cleared so only the rounded box shows.
 */
package cn.cydevex.bbm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog shown while a request runs: a spinner and a short text on a dark rounded box.
 */
public class HttpDialog extends Dialog {

    public HttpDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // E.g. at density 2, the 20 dp padding becomes 40 px and the corner radius 16 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the black is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText("加载中...");
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(tv);
        setContentView(box);
        if (getWindow() != null) {
            // Without this, the default dialog frame would show around the rounded corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are ignored; the back key can still cancel.
        setCanceledOnTouchOutside(false);
    }
}
