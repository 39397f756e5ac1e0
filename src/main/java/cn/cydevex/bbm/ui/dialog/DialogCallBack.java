/*
 * Holds the listener interfaces taken by ShowDialog's builders, one per layout variant: plain
 * prompts with two or one button, custom content with two or one button, and a fully custom layout
 * that only gets a bind step.
 */
package cn.cydevex.bbm.ui.dialog;

import android.view.View;

public class DialogCallBack {

    //双按钮
    public interface NormalTwoBtn{
        void clickTrue(ShowDialog dialog);
        void clickFalse(ShowDialog dialog);
    }

    //单按钮
    public interface NormalOneBtn{
        void click(ShowDialog dialog);
    }

    //自定义内容，双按钮
    public interface CustomTwoBtn{
        /**
         * ShowDialog calls this once, after the content view is in the dialog and before any
         * click.
         */
        void bindView(ShowDialog dialog,View contentView);
        void clickTrue(ShowDialog dialog,View contentView);
        void clickFalse(ShowDialog dialog,View contentView);
    }

    //单按钮
    public interface CustomOneBtn{
        void bindView(ShowDialog dialog,View contentView);
        void click(ShowDialog dialog,View contentView);
    }

    //整体自定义布局
    public interface CustomAll{
        void bindView(ShowDialog dialog,View contentView);
    }

}
