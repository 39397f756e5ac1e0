/*
 * Builds a settings-style row from an inflated layout: a left icon, a title, an optional red dot,
 * a right-hand value text and an optional right arrow. Each constructor inflates the row first.
 * The two constructors that take an AttributeSet then apply the XML attributes, and initView must
 * run before initAttrs because initAttrs writes into the child views that initView looked up.
 * After construction, setTitle, setRightTitle and setRedDot change the row at runtime, and the
 * getters read the texts back.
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

public class HalfLineItem extends FrameLayout {

    private LinearLayout itemGroupLayout;
    private ImageView iv_left;
    private ImageView iv_red_dot;
    private ImageView iv_right;
    private TextView tv_right;
    private TextView titleTv;

    /**
     * Code-only construction applies no attributes, so icons, texts and the visibility of the dot
     * and arrow stay as the layout file defines them.
     */
    public HalfLineItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HalfLineItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public HalfLineItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // The layout is inflated with a null root and then added as the only child, so it gets the
        // FrameLayout's default layout params rather than ones resolved against a parent during
        // inflation.
        View v = LayoutInflater.from(context).inflate(R.layout.item_halflineitem, null);
        itemGroupLayout = (LinearLayout) v.findViewById(R.id.llhalfgroup);
        iv_left = (ImageView) v.findViewById(R.id.iv_left);
        iv_red_dot = (ImageView) v.findViewById(R.id.iv_red_dot);
        iv_right = (ImageView) v.findViewById(R.id.iv_right);
        titleTv = (TextView) v.findViewById(R.id.tv_mid);
        tv_right = (TextView) v.findViewById(R.id.tv_right);

        addView(v);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        float defaultSize15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        int dcolor_title = context.getResources().getColor(R.color.text_black);
        int dcolor_tvright = context.getResources().getColor(R.color.black);
        int dcolor_icon = context.getResources().getColor(R.color.gray_9);
        float defaultSize13 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        int dcolor_hint = context.getResources().getColor(R.color.mask_color);
        // Only attributes set on this element are read; no default style is passed here, so
        // defStyleAttr from the three-argument constructor plays no part.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HalfLineItem);
        String title = ta.getString(R.styleable.HalfLineItem_title_half);
        String value = ta.getString(R.styleable.HalfLineItem_value);
        String hint = ta.getString(R.styleable.HalfLineItem_hint);


        // getDimension returns pixels for a set attribute, and the 14sp/13sp fallbacks are
        // converted to pixels as well. Both go to setTextSize in pixel units.
        float titleSize = ta.getDimension(R.styleable.HalfLineItem_titleSize_half, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        float valueSize = ta.getDimension(R.styleable.HalfLineItem_valueSize, defaultSize13);

        int titleColor = ta.getColor(R.styleable.HalfLineItem_titleColor_half, dcolor_title);
        int valueColor = ta.getColor(R.styleable.HalfLineItem_valueColor, dcolor_tvright);

        boolean show_rightArrie = ta.getBoolean(R.styleable.HalfLineItem_show_rightArrie, false);
        boolean show_redpoint = ta.getBoolean(R.styleable.HalfLineItem_show_reddot, false);

        // When the icon attributes are missing, the right side falls back to a chevron and the
        // left to a fixed mipmap, both tinted gray unless a color is given.
        int show_rightArrie_res = ta.getResourceId(R.styleable.HalfLineItem_show_rightArrie_res, R.mipmap.ic_chevron_right_grey600_24dp);
        int show_lefticon_res = ta.getResourceId(R.styleable.HalfLineItem_show_lefticon_res, R.mipmap.ic_push);
        int show_lefticon_color = ta.getColor(R.styleable.HalfLineItem_show_lefticon_color, dcolor_icon);
        int show_rightArrieicon_color = ta.getColor(R.styleable.HalfLineItem_show_rightArrieicon_color, dcolor_icon);

        ta.recycle();


        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleTv.setTextColor(titleColor);

        // The hint shows only while the value is empty; both texts are null when their attributes
        // are absent, which leaves the view with no text.
        tv_right.setHint(hint);
        tv_right.setText(value);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        tv_right.setTextColor(valueColor);


        //设置显示的项目,
        if (show_redpoint) {
            iv_red_dot.setVisibility(VISIBLE);
        } else {
            iv_red_dot.setVisibility(GONE);
        }

        iv_left.setImageResource(show_lefticon_res);
        iv_left.setColorFilter(show_lefticon_color);

        // The right icon and its tint are set whatever the visibility, so the arrow already
        // carries the configured image if it is shown.
        iv_right.setImageResource(show_rightArrie_res);
        iv_right.setColorFilter(show_rightArrieicon_color);
        if (show_rightArrie) {
            iv_right.setVisibility(VISIBLE);
        } else {
            iv_right.setVisibility(GONE);
        }
    }


    /**
     * Returns the title with surrounding whitespace trimmed, unlike getRightTitle, which returns
     * the text unchanged.
     */
    public String getTitle() {
        return titleTv.getText().toString().trim();
    }

    /**
     * Chooses the size from the length, replacing any titleSize from XML: a title over 15
     * characters gets 13sp and any other gets 15sp, so a 16-character title gets 13sp. key must
     * not be null because its length is read.
     */
    public void setTitle(String key) {
        titleTv.setText(key);
        if (key.length() > 15) {
            titleTv.setTextSize(13);
        } else {
            titleTv.setTextSize(15);

        }
    }

    /**
     * Applies the same 15-character rule as setTitle to the right-hand text, overriding valueSize;
     * value must not be null.
     */
    public void setRightTitle(String value) {
        tv_right.setText(value);
        if(value.length()>15){
            tv_right.setTextSize(13);
        }else {
            tv_right.setTextSize(15);
        }
    }

    public String getRightTitle() {
        return tv_right.getText().toString();
    }


    /**
     * GONE rather than INVISIBLE, so a hidden dot gives its space back to the row.
     */
    public void setRedDot(boolean redDot) {
        if (redDot) {
            iv_red_dot.setVisibility(VISIBLE);
        } else {
            iv_red_dot.setVisibility(GONE);
        }
    }


}
