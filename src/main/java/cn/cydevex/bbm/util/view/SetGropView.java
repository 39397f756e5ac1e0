/*
 * A settings row with a title, a right-hand value text with a hint, left and right icons, a red
 * dot marker and a divider. Each constructor inflates the row layout into this frame and keeps
 * references to its parts. The two constructors that receive XML attributes then style those
 * parts, so initView has to run first. After that, the setters change the title, the right text
 * and the red dot, and two of them also resize text by its length.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;

public class SetGropView extends FrameLayout {
    private LinearLayout itemGroupLayout;
    /**
     * Divider view; its visibility comes only from sgv_divider and no setter changes it.
     */
    View divider;
    private TextView titleTv;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_red_dot;
    private TextView tv_right;


    /**
     * Built from code: no attributes are read, so every part keeps the look declared in the layout
     * file.
     */
    public SetGropView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SetGropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public SetGropView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {

        // No parent is passed to inflate, so the layout root's own size attributes are not
        // applied; addView gives it this frame's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_setgropview, null);
        itemGroupLayout = view.findViewById(R.id.llSetGropView);
        iv_left = view.findViewById(R.id.iv_left);
        iv_red_dot = view.findViewById(R.id.iv_red_dot);
        iv_right = view.findViewById(R.id.iv_right);
        titleTv = view.findViewById(R.id.tv_mid);
        this.tv_right = view.findViewById(R.id.tv_right);
        divider = view.findViewById(R.id.divider);
        addView(view);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        float titleSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        int titleColorDefault = context.getResources().getColor(R.color.colorPrimaryText);
        int default_primary_text = context.getResources().getColor(R.color.gray);
        int iconTintColorDefault = context.getResources().getColor(R.color.gray_9);
        float valueSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics());
        int valueColorDefault = context.getResources().getColor(R.color.mask_color);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetGropView);
        String titleString = a.getString(R.styleable.SetGropView_sgv_title_text);
        String valueString = a.getString(R.styleable.SetGropView_sgv_right_value);
        String hintString = a.getString(R.styleable.SetGropView_sgv_right_hint);
        // The title falls back to 14sp, converted to pixels for this display.
        float titleSize = a.getDimension(R.styleable.SetGropView_sgv_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                context.getResources().getDisplayMetrics()));
        float valueSize = a.getDimension(R.styleable.SetGropView_sgv_right_value_size, valueSizeDefault);
        int titleColor = a.getColor(R.styleable.SetGropView_sgv_title_color, titleColorDefault);
        // The value text falls back to the gray color when sgv_right_text_color is unset, and its
        // size falls back to 13sp.
        int valueColor = a.getColor(R.styleable.SetGropView_sgv_right_text_color, default_primary_text);
        // Defaults: right arrow shown, red dot hidden, divider shown, and, just below, left icon
        // shown.
        boolean showRightArrow = a.getBoolean(R.styleable.SetGropView_sgv_show_right_arrow, true);
        boolean isReddot = a.getBoolean(R.styleable.SetGropView_sgv_dot, false);
        boolean isDivder = a.getBoolean(R.styleable.SetGropView_sgv_divider, true);

        // The divider is updated while the TypedArray is still open. The other views are styled
        // after recycle, from values already copied into locals.
        divider.setVisibility(isDivder ? VISIBLE : GONE);
        boolean showleftArrow = a.getBoolean(R.styleable.SetGropView_sgv_icon_show_left, true);
        // Icon defaults are a chevron on the right and the push icon on the left. Both are tinted
        // gray_9 unless a color attribute is given.
        int rightArrow = a.getResourceId(R.styleable.SetGropView_sgv_icon_right_res, R.mipmap.ic_chevron_right_grey600_24dp);
        int leftArrow = a.getResourceId(R.styleable.SetGropView_sgv_icon_left_res, R.mipmap.ic_push);

        int iv_left_color = a.getColor(R.styleable.SetGropView_sgv_icon_left_color, iconTintColorDefault);
        int iv_right_color = a.getColor(R.styleable.SetGropView_sgv_icon_right_color, iconTintColorDefault);
        a.recycle();
        titleTv.setText(titleString);
        // getDimension returns pixels, so the size is applied in px to avoid a second sp scaling.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleTv.setTextColor(titleColor);

        // The hint is shown only while the right text is empty.
        tv_right.setHint(hintString);
        tv_right.setText(valueString);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        tv_right.setTextColor(valueColor);

        iv_red_dot.setVisibility(isReddot ? VISIBLE : GONE);

        iv_left.setImageResource(leftArrow);
        iv_left.setColorFilter(iv_left_color);
        iv_right.setImageResource(rightArrow);
        iv_right.setColorFilter(iv_right_color);

        iv_right.setVisibility(showRightArrow ? VISIBLE : GONE);
        iv_left.setVisibility(showleftArrow ? VISIBLE : GONE);

    }

    /**
     * 获取标题文本
     *
     * @return
     */
    public String getTitle() {
        // Leading and trailing whitespace is stripped before returning.
        return titleTv.getText().toString().trim();
    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    public void setTitle(String title) {

        // title must not be null, because its length is read right after it is set.
        titleTv.setText(title);
        // Sizing by length, in sp: a 16-character title gets 11sp and a 15-character one gets
        // 13sp. Either size replaces whatever sgv_title_size set.
        if (title.length() > 15) {
            titleTv.setTextSize(11);
        } else {
            titleTv.setTextSize(13);
        }
    }

    /**
     * 设置右边小标题
     *
     * @param title
     */
    public void setRightTitle(String title) {
        // Same length rule as setTitle, applied to the right text, and it likewise needs a
        // non-null argument.
        tv_right.setText(title);
        if (title.length() > 15) {
            tv_right.setTextSize(11);
        } else {
            tv_right.setTextSize(13);
        }
    }

    public String getRightTitle() {
        // Returned as shown, without trimming, unlike getTitle.
        return tv_right.getText().toString();

    }

    /**
     * @param isReddot true 显示红点 false 不显示
     */
    public void setRedDot(boolean isReddot) {
        // GONE removes the dot from layout, so it takes no space when hidden.
        iv_red_dot.setVisibility(isReddot ? VISIBLE : GONE);
    }
}
