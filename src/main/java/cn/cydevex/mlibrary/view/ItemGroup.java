package cn.cydevex.mlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;

/**
 * A labelled form row: title on the left, content text on the right, a jump arrow at the end.
 * In jump mode (the default) the content cannot be typed in and a tap goes to the row's click
 * listener, which picks the value and sets it; in edit mode (ig_edtable) the content is typed in
 * place. setEditable(false) locks the row: no typing, no clicks, no arrow.
 */
public class ItemGroup extends LinearLayout {
    private final TextView titleView;
    private final EditText contentView;
    private final ImageView jumpView;
    private boolean edtable;
    private boolean jumpVisible;

    public ItemGroup(Context context) {
        this(context, null);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (15 * dp), getPaddingTop(), (int) (15 * dp), getPaddingBottom());
        }

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new EditText(context);
        contentView.setBackground(null);
        contentView.setTextSize(14);
        contentView.setTextColor(0xFF666666);
        contentView.setHintTextColor(0xFFBBBBBB);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setPadding((int) (10 * dp), 0, (int) (6 * dp), 0);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        jumpView = new ImageView(context);
        jumpView.setImageDrawable(arrow(dp));
        addView(jumpView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemGroup);
        titleView.setText(ta.getString(R.styleable.ItemGroup_ig_title));
        contentView.setText(ta.getString(R.styleable.ItemGroup_ig_content));
        contentView.setHint(ta.getString(R.styleable.ItemGroup_ig_hint));
        edtable = ta.getBoolean(R.styleable.ItemGroup_ig_edtable, false);
        jumpVisible = ta.getBoolean(R.styleable.ItemGroup_ig_jt_visible, !edtable);
        ta.recycle();
        setEditable(true);
    }

    /** A grey right chevron, 8dp by 14dp. */
    private static ShapeDrawable arrow(float dp) {
        Path path = new Path();
        path.moveTo(1, 1);
        path.lineTo(7, 7);
        path.lineTo(1, 13);
        ShapeDrawable d = new ShapeDrawable(new PathShape(path, 8, 14));
        d.getPaint().setColor(0xFFAAAAAA);
        d.getPaint().setStyle(Paint.Style.STROKE);
        d.getPaint().setStrokeWidth(1.5f);
        d.getPaint().setAntiAlias(true);
        d.setIntrinsicWidth((int) (8 * dp));
        d.setIntrinsicHeight((int) (14 * dp));
        return d;
    }

    /**
     * true gives the row back its mode from the layout; false locks it (read only, no clicks, no
     * arrow).
     */
    public void setEditable(boolean editable) {
        boolean typing = editable && edtable;
        contentView.setFocusable(typing);
        contentView.setFocusableInTouchMode(typing);
        contentView.setClickable(typing);
        contentView.setLongClickable(typing);
        contentView.setEnabled(typing);
        setEnabled(editable);
        jumpView.setVisibility(editable && jumpVisible ? VISIBLE : GONE);
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    public String getText() {
        return contentView.getText().toString();
    }
}
