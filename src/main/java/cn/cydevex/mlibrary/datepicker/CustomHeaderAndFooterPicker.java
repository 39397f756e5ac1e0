/*
 * Replaces DatePicker's dialog title and buttons with a blue title bar above the wheels and a row
 * of two buttons below them. Both hooks return a view, so DatePicker.show() adds neither its own
 * title nor its own buttons. Cancel calls dismiss(), and ok calls onSubmit(), which closes the
 * dialog and hands the shown year and month to the listener. All three texts come from text(), so
 * they share padding, size and centring.
 */
package cn.cydevex.mlibrary.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.mlibrary.datepicker.picker.DatePicker;

/**
 * DatePicker with its own header (a coloured title bar) and footer (full-width "取消" and "确定").
 */
public class CustomHeaderAndFooterPicker extends DatePicker {

    public CustomHeaderAndFooterPicker(Activity activity, int mode) {
        super(activity, mode);
    }

    @Override
    protected View makeHeaderView() {
        TextView title = text("请选择年月", Color.WHITE);
        title.setBackgroundColor(0xFF157EFB);
        return title;
    }

    @Override
    protected View makeFooterView() {
        LinearLayout footer = new LinearLayout(activity);
        TextView cancel = text("取消", 0xFF666666);
        TextView ok = text("确定", 0xFF157EFB);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        // Width 0 with weight 1 gives each button half of the footer's width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        footer.addView(cancel, lp);
        // Each view gets its own copy of the params rather than sharing one object.
        footer.addView(ok, new LinearLayout.LayoutParams(lp));
        return footer;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(activity);
        // 14dp in pixels; at density 2.0 this is 28px on each side.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setText(s);
        return tv;
    }
}
