/*
 * Draws one month as a weekday header and up to six week rows of day numbers, with selected days
 * in a filled circle and today in the accent colour. The field month holds the first day of the
 * shown month. selected holds full "yyyy-MM-dd" strings, so picks in other months are kept while
 * paging. Drawing and touch share one geometry: the height splits into 6.6 rows, 0.6 of a row for
 * the header and six for the weeks, with Sunday in the first column.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Month grid for picking several days: a tap toggles a day ("yyyy-MM-dd") and reports it; the
 * host moves between months with lastMonth/nextMonth.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final float ROWS = 6.6f;
    private final Calendar month = Calendar.getInstance();
    private final Set<String> selected = new HashSet<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean changeDateStatus;
    private OnDateChangeListener dateChangeListener;
    private OnDataClickListener dataClickListener;

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarView view, boolean isOutMonth, int year, int month, int day);
    }

    public interface OnDataClickListener {
        /**
         * month counts from 0, dayString is "yyyy-MM-dd".
         */
        void onDataClick(CalendarView view, int year, int month, int day, String dayString);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selPaint.setColor(Color.parseColor("#3F8CFF"));
    }

    public Calendar getCalendar() {
        // Returns a copy, so callers cannot move the shown month without a redraw.
        return (Calendar) month.clone();
    }

    public void setCalendar(Calendar calendar) {
        // Only the year and month of calendar matter; the day is reset to 1.
        month.setTimeInMillis(calendar.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    public int getYear() {
        return month.get(Calendar.YEAR);
    }

    public int getMonth() {
        return month.get(Calendar.MONTH);
    }

    public void lastMonth() {
        // Adding months to the 1st never clamps the day, and January steps back to December of the
        // previous year.
        month.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void nextMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * true: days can be tapped; false: the grid only shows the dates.
     */
    public void setChangeDateStatus(boolean changeDateStatus) {
        this.changeDateStatus = changeDateStatus;
    }

    public void setSelectDate(List<String> dates) {
        selected.clear();
        // Duplicates collapse in the set, and dates must use the yyyy-MM-dd form to match.
        selected.addAll(dates);
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    public void setOnDataClickListener(OnDataClickListener listener) {
        this.dataClickListener = listener;
    }

    private String dayString(int day) {
        Calendar c = getCalendar();
        c.set(Calendar.DAY_OF_MONTH, day);
        return format.format(c.getTime());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row's height is 0.8 of a cell's width. A 700px width asks for 700 / 7 * 0.8 * 6.6 =
        // 528px, which gives 80px rows and a 48px header, and resolveSize fits that to the
        // parent's limit.
        setMeasuredDimension(width, resolveSize((int) (width / 7f * 0.8f * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / ROWS;
        float header = cellH * 0.6f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float offset = -(fm.ascent + fm.descent) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), header / 2 + offset, textPaint);
        }
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == getYear() && today.get(Calendar.MONTH) == getMonth();
        // DAY_OF_WEEK counts Sunday as 1, so Sunday maps to column 0, matching WEEK.
        int first = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        float radius = Math.min(cellW, cellH) * 0.42f;
        for (int day = 1; day <= days; day++) {
            // Example: when the 1st is a Wednesday, first is 3, so day 10 has index 12, column 5
            // and row 1.
            int index = first + day - 1;
            float cx = cellW * (index % 7 + 0.5f);
            float cy = header + cellH * (index / 7 + 0.5f);
            // A selected day is drawn in white on its circle, which takes precedence over the
            // today colour.
            if (selected.contains(dayString(day))) {
                canvas.drawCircle(cx, cy, radius, selPaint);
                textPaint.setColor(Color.WHITE);
            } else if (thisMonth && today.get(Calendar.DAY_OF_MONTH) == day) {
                textPaint.setColor(selPaint.getColor());
            } else {
                textPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, cy + offset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without changeDateStatus, or when the view is disabled, taps go to the default View
        // handling.
        if (!changeDateStatus || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cellH = getHeight() / ROWS;
            float y = event.getY() - cellH * 0.6f;
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (y / cellH);
            // Inverts the layout in onDraw: in the Wednesday example, column 5 of row 1 gives 7 +
            // 5 - 3 + 1 = 10.
            int day = row * 7 + col - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
            // Rejects the header band, a touch at or past the right edge that gives column 7, and
            // cells before the 1st or after the last day.
            if (y >= 0 && col < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                String date = dayString(day);
                // remove returns false when the day was not selected, so one tap toggles it.
                if (!selected.remove(date)) {
                    selected.add(date);
                }
                invalidate();
                performClick();
                if (dataClickListener != null) {
                    dataClickListener.onDataClick(this, getYear(), getMonth(), day, date);
                }
                if (dateChangeListener != null) {
                    // isOutMonth is always false, since only days of the shown month can be
                    // tapped.
                    dateChangeListener.onSelectedDayChange(this, false, getYear(), getMonth(), day);
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the
        // ACTION_UP it acts on.
        return true;
    }
}
