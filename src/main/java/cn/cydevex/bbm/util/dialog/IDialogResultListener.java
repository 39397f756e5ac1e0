package cn.cydevex.bbm.util.dialog;

/**
 * Receives what the user picked or typed in a dialog of DialogFragmentHelper.
 */
public interface IDialogResultListener<T> {
    void onDataResult(T result);
}
