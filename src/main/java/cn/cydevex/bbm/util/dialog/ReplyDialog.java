/*
 * Builds a reply input dialog that sits at the bottom of the screen, fills its width, and raises
 * the soft keyboard for its text field. All view lookup and focus setup happens in the
 * constructor, so callers can chain the setters right after creating it and before showing it. The
 * setters fill in the text, hint, input type and the two top labels. They also attach click
 * listeners to the send button and the top-right label. getContent reads back what the user typed.
 */
package cn.cydevex.bbm.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.StringUtil;

public class ReplyDialog extends Dialog {
    /**
     * Kept so the delayed keyboard task can reach the input method service after the constructor
     * has returned.
     */
    private Context mContext;

    private ImageView ivFace; // 表情按钮
    private EditText etContent;  // 输入框
    private TextView tvTopDesc, tvTopRightDesc;
    private Button llBtnReply;

    public ReplyDialog(Context context) {
        // The themed constructor is private, so outside code always gets R.style.MyNoFrame_Dialog.
        super(context, R.style.MyNoFrame_Dialog);
        mContext = context;
        init();
    }

    private ReplyDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Must run before the findViewById calls below; otherwise they return null and every
        // setter would throw.
        this.setContentView(R.layout.dialog_replyform);
        Window window = getWindow();
		// 设置显示在底部
        window.setGravity(Gravity.BOTTOM);
		// 充满屏幕宽
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ivFace = (ImageView) findViewById(R.id.dialog_reply_ivFace);
        etContent = (EditText) findViewById(R.id.dialog_reply_etContent);
        tvTopDesc = (TextView) findViewById(R.id.tvTopDesc);
        tvTopRightDesc = (TextView) findViewById(R.id.tvTopRightDesc);
        llBtnReply = (Button) findViewById(R.id.dialog_reply_llBtnReply);

        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        // Gives the field focus so the keyboard shown later types into it.
        etContent.requestFocus();

        /**
         * 延迟弹出软键盘
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after construction on the Looper of the constructing thread, giving
                // the dialog time to come up before showSoftInput targets etContent.
                InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(etContent, 0);
            }
        }, 200L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing, because setup already happened in the constructor.
        super.onCreate(savedInstanceState);
    }

    /**
     * Same effect as setText; both replace the field's text.
     */
    public ReplyDialog setContent(String content) {
        etContent.setText(content);
        return this;
    }

    /**
     * 设置输入框的提示
     *
     * @param hintText 提示的内容
     */
    public ReplyDialog setHintText(String hintText) {
        etContent.setHint(hintText);
        return this;
    }

    public ReplyDialog setTopDesc(String content) {
        // An empty value per StringUtil.isStringEmpty hides the label with GONE so it takes no
        // space. For example, "" hides it and "Re: post" shows that text.
        if (!StringUtil.isStringEmpty(content)) {
            tvTopDesc.setVisibility(View.VISIBLE);
            tvTopDesc.setText(content);
        } else {
            tvTopDesc.setVisibility(View.GONE);
        }
        return this;
    }

    public ReplyDialog setTopRightDesc(String content) {
        if (!StringUtil.isStringEmpty(content)) {
            tvTopRightDesc.setVisibility(View.VISIBLE);
            tvTopRightDesc.setText(content);
        } else {
            tvTopRightDesc.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置输入框提示文字颜色
     */
    public ReplyDialog setHintTextColor(int color) {
        etContent.setHintTextColor(color);
        return this;
    }

    /**
     * 设置输入框输入类型
     */
    public ReplyDialog setInputType(int inputType) {
        etContent.setInputType(inputType);
        return this;
    }

    /**
     * 设置输入框内容
     */
    public ReplyDialog setText(String text) {
        etContent.setText(text);
        return this;
    }

    /**
     * 获取输入的内容
     */
    public String getContent() {
        // Returns the raw text without trimming; it is "" when nothing was typed.
        return etContent.getText().toString();
    }

    /**
     * 设置发送按钮点击监听事件
     */
    public ReplyDialog setOnBtnCommitClickListener(View.OnClickListener btnCommitOnClickListener) {
        llBtnReply.setOnClickListener(btnCommitOnClickListener);
        return this;
    }

    /**
     * The parameter name says commit, but the listener goes on the top-right label, which is only
     * clickable while setTopRightDesc keeps it visible.
     */
    public ReplyDialog setOnBtnTopRightDescClickListener(View.OnClickListener btnCommitOnClickListener) {
        tvTopRightDesc.setOnClickListener(btnCommitOnClickListener);
        return this;
    }
}
