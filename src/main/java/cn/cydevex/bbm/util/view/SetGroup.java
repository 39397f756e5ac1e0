/*
 * A settings row like the other group view but without a divider: a title, a right-hand value with
 * a hint, left and right icons and a red dot marker. initView inflates the layout into this frame
 * and stores its parts. The constructors that take attributes then call initAttrs, which styles
 * the parts and records the default icon tint. The public setters later change the title, right
 * text, hint, right icon and red dot. setRightIcon falls back to the recorded tint when it is
 * given 0.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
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

public class SetGroup extends FrameLayout {
    private LinearLayout itemGroupLayout;
    private TextView titleTv;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_red_dot;
    private TextView tv_right;


    /**
     * Built from code: attributes are not read, so the layout file's look is kept and
     * defaultIconTintColor stays 0.
     */
    public SetGroup(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SetGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public SetGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {

        // No parent is passed to inflate, so the layout root's own size attributes are not
        // applied; addView gives it this frame's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_setgroup, null);

        itemGroupLayout = (LinearLayout) view.findViewById(R.id.llSetgroup);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_red_dot = (ImageView) view.findViewById(R.id.iv_red_dot);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        titleTv = (TextView) view.findViewById(R.id.tv_mid);
        this.tv_right = (TextView) view.findViewById(R.id.tv_right);

        addView(view);
    }

    /**
     * Default icon tint, set from gray_9 in initAttrs and reused by setRightIcon; it stays 0 when
     * initAttrs never runs.
     */
    int defaultIconTintColor;

    private void initAttrs(Context context, AttributeSet attrs) {

        float titleSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        // Defaults: the title uses text_black and the right value uses colorAccent.
        int titleColorDefault = context.getResources().getColor(R.color.text_black);
        int rightColorDefault = context.getResources().getColor(R.color.colorAccent);
        defaultIconTintColor = context.getResources().getColor(R.color.gray_9);
        float valueSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics());
        int valueColorDefault = context.getResources().getColor(R.color.mask_color);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetGroup);
        String titleString = a.getString(R.styleable.SetGroup_sg_title);
        String valueString = a.getString(R.styleable.SetGroup_sg_right_value);
        String hintString = a.getString(R.styleable.SetGroup_sg_right_hint);
        // The title falls back to 14sp and the right value to 13sp, both converted to pixels for
        // this display.
        float titleSize = a.getDimension(R.styleable.SetGroup_sg_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                context.getResources().getDisplayMetrics()));
        float valueSize = a.getDimension(R.styleable.SetGroup_sg_right_value_size, valueSizeDefault);
        int titleColor = a.getColor(R.styleable.SetGroup_sg_title_color, titleColorDefault);
        int valueColor = a.getColor(R.styleable.SetGroup_sg_right_value_color, rightColorDefault);
        // Defaults: right arrow shown, red dot hidden, left icon shown.
        boolean showRightArrow = a.getBoolean(R.styleable.SetGroup_sg_show_right_arrow, true);
        boolean isReddot = a.getBoolean(R.styleable.SetGroup_sg_dot, false);
        boolean showleftArrow = a.getBoolean(R.styleable.SetGroup_sg_icon_show_left, true);
        // Icon defaults are a chevron on the right and the push icon on the left, both tinted with
        // defaultIconTintColor unless a color attribute is given.
        int rightArrow = a.getResourceId(R.styleable.SetGroup_sg_icon_right, R.mipmap.ic_chevron_right_grey600_24dp);
        int leftArrow = a.getResourceId(R.styleable.SetGroup_sg_icon_left, R.mipmap.ic_push);

        int iv_left_color = a.getColor(R.styleable.SetGroup_sg_icon_left_color, defaultIconTintColor);
        int iv_right_color = a.getColor(R.styleable.SetGroup_sg_icon_right_color, defaultIconTintColor);
        // All attribute values are already in locals, so the TypedArray can be released before the
        // views are styled.
        a.recycle();
        titleTv.setText(titleString);
        // Sizes from getDimension are pixels, so they are applied in px to avoid scaling twice.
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
        iv_left.setVisibility(showleftArrow ? VISIBLE : GONE);

        iv_right.setImageResource(rightArrow);
        iv_right.setColorFilter(iv_right_color);
        iv_right.setVisibility(showRightArrow ? VISIBLE : GONE);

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
        // 13sp. Either size replaces whatever sg_title_size set.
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
        // Same length rule as setTitle, applied to the right text, and it also needs a non-null
        // argument.
        tv_right.setText(title);
        if (title.length() > 15) {
            tv_right.setTextSize(11);
        } else {
            tv_right.setTextSize(13);
        }
    }

    public void setRightHint(String hint) {
        // The hint is shown only while tv_right has no text, so it stays hidden after a non-empty
        // setRightTitle.
        tv_right.setHint(hint);
    }

    public void setRightIcon(@DrawableRes int resId, @ColorInt int tintColor) {
        // A tint of 0 means "use the default". Passing 0 gives gray_9 instead of a fully
        // transparent color, or 0 when initAttrs never ran.
        iv_right.setImageResource(resId);
        tintColor = tintColor == 0 ? defaultIconTintColor : tintColor;
        // A color filter set from a plain color uses SRC_ATOP mode, which recolors the drawable's
        // visible pixels.
        iv_right.setColorFilter(tintColor);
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
