/*
 * Builds each dialog lazily inside a CommonDialogFragment callback and shows it under a tag naming
 * its kind, so the dialog is created with the host activity as Context when the fragment needs it.
 * Picked dates, times and typed text reach the caller through IDialogResultListener. The three
 * text dialogs share showEditDialog and differ only in initial text, hint and input type. Only
 * showBirthdayDialog passes a cancel listener; the others pass null, so a cancelled picker or text
 * box reports nothing.
 */
package cn.cydevex.bbm.util.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The screens' date, time, text input and message dialogs, each shown in a CommonDialogFragment
 * and handing its result to the listener.
 */
public class DialogFragmentHelper {
    /**
     * Prefix of every fragment tag, giving for example DialogFragmentHelper:date.
     */
    private static final String TAG = DialogFragmentHelper.class.getSimpleName();

    /** Date picker opened at calendar's date; the result is a Calendar set to the picked day. */
    public static void showDateDialog(FragmentManager fragmentManager, final String title, final Calendar calendar,
                                      final IDialogResultListener<Calendar> resultListener, boolean cancelable) {
        CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // Month is 0-based both when read from calendar and when passed to onDateSet, so
                // no conversion is needed.
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // A fresh Calendar in which only the date is set, so its hour, minute and
                        // second are those of the moment the user confirms, not those of the
                        // calendar passed in.
                        Calendar result = Calendar.getInstance();
                        result.set(year, month, dayOfMonth);
                        resultListener.onDataResult(result);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.setTitle(title);
                return dialog;
            }
        }, cancelable, null).show(fragmentManager, TAG + ":date");
    }

    /** 24-hour time picker opened at calendar's time; the result carries the picked hour and minute. */
    public static void showTimeDialog(FragmentManager fragmentManager, final String title, final Calendar calendar,
                                      final IDialogResultListener<Calendar> resultListener, boolean cancelable) {
        CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The result keeps today's date and the current seconds; only the hour and
                        // minute come from the picker.
                        Calendar result = Calendar.getInstance();
                        result.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        result.set(Calendar.MINUTE, minute);
                        resultListener.onDataResult(result);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                dialog.setTitle(title);
                return dialog;
            }
        }, cancelable, null).show(fragmentManager, TAG + ":time");
    }

    /** Text box holding text; 确定 hands the edited text to the listener. */
    public static void showInputDialog(Context context, FragmentManager fragmentManager, String title, String text,
                                       IDialogResultListener<String> resultListener, boolean cancelable) {
        // Multi-line input lets the box take line breaks; no hint is shown.
        showEditDialog(fragmentManager, title, text, null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                resultListener, cancelable);
    }

    /** Like showInputDialog, with a hint in the empty box (e.g. a search word or a reason). */
    public static void showInsertDialog(Context context, FragmentManager fragmentManager, String title, String text, String hint,
                                        IDialogResultListener<String> resultListener, boolean cancelable) {
        showEditDialog(fragmentManager, title, text, hint, InputType.TYPE_CLASS_TEXT, resultListener, cancelable);
    }

    /** Hidden-text password box. */
    public static void showPasswordInsertDialog(Context context, FragmentManager fragmentManager, String title,
                                                IDialogResultListener<String> resultListener, boolean cancelable) {
        // No initial text and no hint; the password variation masks what is typed.
        showEditDialog(fragmentManager, title, null, null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                resultListener, cancelable);
    }

    /** A message with one 确定 button; cancelListener runs when the dialog is cancelled. */
    public static void showBirthdayDialog(Context context, FragmentManager fragmentManager, final String message,
                                          CommonDialogFragment.OnDialogCancelListener cancelListener) {
        CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // With a null listener, 确定 just dismisses the dialog, which is not a cancel.
                // cancelListener therefore stays silent for it and runs only for back or an
                // outside touch.
                return new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .create();
            }
        }, true, cancelListener).show(fragmentManager, TAG + ":birthday");
    }

    /**
     * Shared body of the three text dialogs: text pre-fills the box, hint shows while the box is
     * empty, and inputType picks the keyboard and how input is echoed.
     */
    private static void showEditDialog(FragmentManager fragmentManager, final String title, final String text, final String hint,
                                       final int inputType, final IDialogResultListener<String> resultListener, boolean cancelable) {
        CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                final EditText editText = new EditText(context);
                editText.setInputType(inputType);
                if (text != null) {
                    editText.setText(text);
                    // Puts the cursor after the pre-filled text so that typing appends to it.
                    editText.setSelection(editText.getText().length());
                }
                if (hint != null) editText.setHint(hint);
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the text exactly as it appears in the box, untrimmed and
                                // possibly empty; 取消 dismisses without calling the listener.
                                resultListener.onDataResult(editText.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                // Asks for the soft keyboard to open with the dialog, so the box can be typed in
                // at once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return dialog;
            }
        }, cancelable, null).show(fragmentManager, TAG + ":input");
    }
}
