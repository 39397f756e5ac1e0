package cn.cydevex.mlibrary.datepicker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month picker in a dialog: a year wheel and a month wheel within the set range. The picked
 * year goes back as "2019" and the month as two digits ("03").
 */
public class DatePicker {

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    /** The mode of the callers: pick a year and a month. */
    public static final int YEAR_MONTH = 1;

    protected final Activity activity;
    private int startYear = 2000;
    private int startMonth = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private OnYearMonthPickListener listener;
    private AlertDialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    /**
     * mode is YEAR_MONTH, the only mode there is.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
    }

    public void setRangeStart(int year, int month) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    /** A view above the wheels, or null for the dialog's own title. */
    protected View makeHeaderView() {
        return null;
    }

    /** A view below the wheels, or null for the dialog's own buttons. */
    protected View makeFooterView() {
        return null;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = makeHeaderView();
        if (header != null) {
            root.addView(header);
        }
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(activity);
        monthPicker = new NumberPicker(activity);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(Math.max(startYear, Math.min(endYear, selectedYear)));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });
        updateMonthRange();
        monthPicker.setValue(Math.max(monthPicker.getMinValue(), Math.min(monthPicker.getMaxValue(), selectedMonth)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(yearPicker, lp);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(lp));
        root.addView(wheels);
        View footer = makeFooterView();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (header == null) {
            builder.setTitle("请选择年月");
        }
        if (footer != null) {
            root.addView(footer);
        } else {
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    onSubmit();
                }
            });
        }
        dialog = builder.setView(root).show();
    }

    /** The month wheel spans only the months of the range within the year shown. */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == startYear ? startMonth : 1);
        monthPicker.setMaxValue(year == endYear ? endMonth : 12);
    }

    /** Closes the dialog without picking. */
    protected void dismiss() {
        dialog.dismiss();
    }

    /** Closes the dialog and hands the shown year and month to the listener. */
    protected void onSubmit() {
        dialog.dismiss();
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearPicker.getValue()),
                    String.format(Locale.US, "%02d", monthPicker.getValue()));
        }
    }
}
