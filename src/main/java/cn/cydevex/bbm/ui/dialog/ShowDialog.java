/*
 * Builds dialogs with the tranDialog theme. Each builder method sets the content layout, applies
 * cancelable, dims what lies behind, fills the views and attaches click listeners that hand the
 * dialog back to the callback. It then returns this, so show() can be chained. Clicks never
 * dismiss by themselves, so the callback must close the dialog.
 */
package cn.cydevex.bbm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;

/**
 *  封装的直接显示弹出框
 */
public class ShowDialog extends Dialog {

    /**
     * Only applied when a builder method calls setCancelable, not at construction.
     */
    private boolean cancelable;
    /**
     * Used to inflate the caller's layout in the customs methods.
     */
    private Context context;

    /**
     * Defaults to not cancelable.
     */
    public ShowDialog(Context context){
        this(context,R.style.tranDialog,false);
    }

    public ShowDialog(Context context,boolean cancelable){
        this(context,R.style.tranDialog,cancelable);
    }

    private ShowDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
        this.context = context;
    }

    /**
     * 创建一个普通的提示框，只有标题和内容
     * @param title 标题
     * @param contant 内容
     * @param truebtn 确定文字
     * @param falsebtn 取消文字
     * @param callBack 回调
     */
    public ShowDialog normal(String title, String contant, String truebtn, String falsebtn, final DialogCallBack.NormalTwoBtn callBack) {
        // The layout has to be set before the findViewById calls below, which look up its views.
        setContentView(R.layout.custom_dialog);
        setCancelable(cancelable);

        // Without a window the texts and listeners are not set, and the dialog is returned
        // unfilled.
        if (getWindow() == null){
            return this;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // FLAG_DIM_BEHIND makes dimAmount take effect, and setAttributes writes the changed params
        // back to the window.
        lp.dimAmount=0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContant = (TextView) findViewById(R.id.tv_contant);
        TextView tvTrue = (TextView) findViewById(R.id.tv_positive);
        TextView tvFalse = (TextView) findViewById(R.id.tv_negative);

        //设置标题
        tvTitle.setText(title);

        //设置内容
        tvContant.setText(contant);

        //确定文字
        tvTrue.setText(truebtn);

        //取消文字
        tvFalse.setText(falsebtn);

        //确定
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback the button does nothing, and the dialog stays open.
                if (callBack != null){
                    callBack.clickTrue(ShowDialog.this);
                }
            }
        });

        //取消
        tvFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null){
                    callBack.clickFalse(ShowDialog.this);
                }
            }
        });

        // Returned so the caller can chain show().
        return this;
    }


    /**
     * 创建一个普通的提示框，只有标题和内容和单按钮
     * @param title
     * @param contant
     * @param truebtn
     * @param callback
     */
    public ShowDialog normal(String title, String contant, String truebtn, final DialogCallBack.NormalOneBtn callback) {
        setContentView(R.layout.custom_dialog);
        setCancelable(cancelable);

        if (getWindow() == null){
            return this;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContant = (TextView) findViewById(R.id.tv_contant);
        TextView tvTrue = (TextView) findViewById(R.id.tv_positive);
        TextView tvFalse = (TextView) findViewById(R.id.tv_negative);
        // The divider between the two buttons, hidden here with the negative button so the
        // positive one stands alone.
        View vLine=findViewById(R.id.v_line);

        //设置标题
        tvTitle.setText(title);

        //设置内容
        tvContant.setText(contant);

        //确定文字
        tvTrue.setText(truebtn);

        //隐藏取消按钮
        tvFalse.setVisibility(View.GONE);

        vLine.setVisibility(View.GONE);
        //确定
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    callback.click(ShowDialog.this);
                }
            }
        });

        return this;
    }


    /**
     * 自定义内容布局
     * @param title 标题
     * @param truebtn 确定按钮
     * @param falsebtn 取消按钮
     * @param layoutRes 自定义的内容
     */
    public ShowDialog customs(String title, String truebtn, String falsebtn, int layoutRes, final DialogCallBack.CustomTwoBtn callBack){
        setContentView(R.layout.custom_dialog);
        setCancelable(cancelable);

        if (getWindow() == null){
            return this;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // With no parent given, layout_* attributes on the resource's root are not applied, and
        // the view is added to fl_contant below.
        final View contentView = LayoutInflater.from(context).inflate(layoutRes,null);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContant = (TextView) findViewById(R.id.tv_contant);
        FrameLayout flContant = (FrameLayout) findViewById(R.id.fl_contant);
        TextView tvTrue = (TextView) findViewById(R.id.tv_positive);
        TextView tvFalse = (TextView) findViewById(R.id.tv_negative);

        //设置标题
        tvTitle.setText(title);
        //隐藏文字
        tvContant.setVisibility(View.GONE);
        // The text view and the frame swap roles, so only the custom view shows as content.
        flContant.setVisibility(View.VISIBLE);
        //添加自定义View
        flContant.addView(contentView);
        // bindView runs after the view is in the frame, so it can fill inputs that the click
        // callbacks later read from the same contentView.
        if (callBack != null){
            callBack.bindView(this,contentView);
        }

        //设置按钮
        tvTrue.setText(truebtn);
        tvFalse.setText(falsebtn);

        //设置监听
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    // This is the same contentView passed to bindView, so values entered there can
                    // be read here.
                    callBack.clickTrue(ShowDialog.this,contentView);
                }
            }
        });
        tvFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.clickFalse(ShowDialog.this,contentView);
                }
            }
        });


        return this;
    }

    /**
     * 自定义内容布局，单按钮
     * @param title 标题
     * @param truebtn 确定按钮
     * @param layoutRes 自定义的内容
     */
    public ShowDialog customs(String title, String truebtn, int layoutRes, final DialogCallBack.CustomOneBtn callBack){
        setContentView(R.layout.custom_dialog);
        setCancelable(cancelable);

        if (getWindow() == null){
            return this;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        final View contentView = LayoutInflater.from(context).inflate(layoutRes,null);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContant = (TextView) findViewById(R.id.tv_contant);
        FrameLayout flContant = (FrameLayout) findViewById(R.id.fl_contant);
        TextView tvTrue = (TextView) findViewById(R.id.tv_positive);
        TextView tvFalse = (TextView) findViewById(R.id.tv_negative);
        View vLine=findViewById(R.id.v_line);

        //设置标题
        tvTitle.setText(title);
        //隐藏文字
        tvContant.setVisibility(View.GONE);
        flContant.setVisibility(View.VISIBLE);
        //添加自定义View
        flContant.addView(contentView);
        if (callBack != null){
            callBack.bindView(this,contentView);
        }

        //设置按钮
        tvTrue.setText(truebtn);
        // This single-button variant hides the negative button and the divider, as the plain
        // one-button normal does.
        tvFalse.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        //设置监听
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.click(ShowDialog.this,contentView);
                }
            }
        });
        return this;
    }

    /**
     * 自定义全部布局
     * @param layoutRes 自定义的内容
     */
    public ShowDialog customAll(int layoutRes, final DialogCallBack.CustomAll callBack){
        // The caller's layout replaces custom_dialog completely, so none of its title or button
        // ids are looked up.
        setContentView(layoutRes);
        setCancelable(cancelable);

        if (getWindow() == null){
            return this;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        if (callBack != null){
            // android.R.id.content is the frame that holds the inflated layout, so bindView
            // receives that frame, not the layout's own root view.
            callBack.bindView(this,getWindow().getDecorView().findViewById(android.R.id.content));
        }

        return this;
    }


}
