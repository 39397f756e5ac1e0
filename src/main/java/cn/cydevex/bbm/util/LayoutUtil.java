package cn.cydevex.bbm.util;

import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;

import cn.cydevex.bbm.base.AppApplication;

/**
 * Toasts, snackbars and small view helpers.
 */
public class LayoutUtil {

    public static void toast(String msg) {
        Toast.makeText(AppApplication.mAppContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** Styled toast; type 1 success, 2 warning, 3 error, 4 info, 5 default, 6 confusing. */
    public static void toasty(String msg, int type) {
        TastyToast.makeText(AppApplication.mAppContext, msg, TastyToast.LENGTH_SHORT, type);
    }

    public static void Snaketoast(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    /** Keeps line breaks (the Enter key) out of a one-line input such as a search box. */
    public static void LimitsEditEnter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.indexOf('\n') < 0 ? null : s.replace("\n", "");
            }
        };
        editText.setFilters(filters);
    }
}
