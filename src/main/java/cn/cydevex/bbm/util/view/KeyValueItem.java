/*
 * A reusable row that shows a title and a value side by side, with optional icons on the left and
 * right. Each constructor first inflates the row layout into this frame and keeps references to
 * its two text views and two image views. The constructors that receive XML attributes then style
 * those views, so initView must run before initAttrs. After construction the public setters and
 * getters read and write the same text views, and getView finds any other child of the inflated
 * root and caches it.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;

public class KeyValueItem extends FrameLayout {
    private TextView titleTv;
    private TextView valueTv;
    ImageView iv_right;
    ImageView iv_left;
    /**
     * Cache of child views keyed by id, filled by getView; it is public, so callers can read or
     * change it directly.
     */
    public SparseArray<View> views = new SparseArray<View>();
    /**
     * Root of the inflated row layout; getView searches below it, and it is the only child this
     * frame adds.
     */
    View Mview;

    /**
     * Built from code: no attributes are read, so text, sizes, colors and icon visibility stay as
     * the layout file declares them.
     */
    public KeyValueItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public KeyValueItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public KeyValueItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // No parent is passed to inflate, so the layout root's own layout_width and layout_height
        // are not applied; addView below gives it this FrameLayout's default layout params
        // instead.
        Mview = LayoutInflater.from(context).inflate(R.layout.keyvalueitem, null);

        titleTv = Mview.findViewById(R.id.tvTitle);
        valueTv = Mview.findViewById(R.id.tvValue);
        iv_left = Mview.findViewById(R.id.iv_left);
        iv_right = Mview.findViewById(R.id.iv_right);
        addView(Mview);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Fallback colors used when the XML leaves kv_title_color or kv_value_color unset: the
        // secondary text color for the title and black for the value.
        int default_secondary_text = context.getResources().getColor(R.color.secondary_text);
        int default_primary_text = context.getResources().getColor(R.color.black);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyValueItem);
        String titleString = a.getString(R.styleable.KeyValueItem_kv_title);
        String valueString = a.getString(R.styleable.KeyValueItem_kv_value);
        // 15sp converted to pixels for the current display is the default for both text sizes.
        // getDimension also returns pixels, so the sizes are later applied with COMPLEX_UNIT_PX to
        // avoid scaling them twice.
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f,
                context.getResources().getDisplayMetrics());
        float titleSize = a.getDimension(R.styleable.KeyValueItem_kv_title_size, defaultSize);
        float valueSize = a.getDimension(R.styleable.KeyValueItem_kv_value_size, defaultSize);
        int titleColor = a.getColor(R.styleable.KeyValueItem_kv_title_color, default_secondary_text);
        int valueColor = a.getColor(R.styleable.KeyValueItem_kv_value_color, default_primary_text);
        // Both icons are hidden unless kv_show_right or kv_show_left is set to true.
        boolean showRightArrow = a.getBoolean(R.styleable.KeyValueItem_kv_show_right, false);
        boolean showleftArrow = a.getBoolean(R.styleable.KeyValueItem_kv_show_left, false);
        // When no resource is given, both icons fall back to the same chevron drawable.
        int rightArrow = a.getResourceId(R.styleable.KeyValueItem_kv_icon_right_res, R.mipmap.ic_chevron_right_grey600_24dp);
        int leftArrow = a.getResourceId(R.styleable.KeyValueItem_kv_icon_left_res, R.mipmap.ic_chevron_right_grey600_24dp);

        int iv_left_color = a.getColor(R.styleable.KeyValueItem_kv_icon_left_color, context.getResources().getColor(R.color.gray10));
        // Every attribute has already been copied into locals, so the TypedArray can be released
        // before the views are styled.
        a.recycle();

        titleTv.setText(titleString);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleTv.setTextColor(titleColor);

        valueTv.setText(valueString);
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        valueTv.setTextColor(valueColor);

        iv_right.setVisibility(showRightArrow ? VISIBLE : GONE);
        iv_right.setImageResource(rightArrow);

        iv_left.setVisibility(showleftArrow ? VISIBLE : GONE);
        iv_left.setImageResource(leftArrow);
        // Only the left icon gets a tint, defaulting to gray10; the right icon keeps its
        // drawable's own colors.
        iv_left.setColorFilter(iv_left_color);


    }

    /**
     * 获取标题文本
     *
     * @return
     */
    public String getTitle() {
        // Leading and trailing whitespace is stripped, so a title shown as " Name " comes back as
        // "Name".
        return titleTv.getText().toString().trim();
    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    public void setTitle(String title) {
        // Concatenating with an empty string turns the argument into a String, so a null title is
        // shown as the text null rather than clearing the view.
        titleTv.setText("" + title);
    }

    /**
     * 设置详情文本
     *
     * @param value
     */
    public void setValue(String value) {
        // Same conversion as setTitle: a null value is shown as the text null.
        valueTv.setText("" + value);
    }

    /**
     * 设置详情文粗颜色
     *
     * @param color
     */
    public void setValueColor(int color) {
        // The argument is a color resource id, not a color int. It is resolved through the
        // application's resources, not through this view's context.
        valueTv.setTextColor(AppApplication.getIns().getResources().getColor(color));
    }

    public String getValue() {
        // Trimmed like getTitle.
        return valueTv.getText().toString().trim();
    }

    /**
     * 获取内部 view ,会在调用者内部保留一份引用
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(@IdRes int viewId) {
        // The first call for an id searches under Mview and stores the result; later calls return
        // the stored view without searching. An id that is not found is stored as null, which the
        // next call treats as a miss and searches again.
        View view = views.get(viewId);
        if (view == null) {
            view = Mview.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked. If T does not match the view's real type, the ClassCastException
        // appears where the caller assigns the result.
        return (T) view;
    }
}
