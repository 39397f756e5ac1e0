// Stand-in for the calendar view library's CalendarView: a small working replacement written for this project.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Month view built in code: a header with the month and arrows to the previous/next month, the week
 * days and a 6 x 7 grid of day cells. Marked (scheme) days show their text in their colour; a tap
 * selects a day, or reports it as out of range when it is outside setRange.
 */
public class CalendarView extends LinearLayout {
    private final int accent;
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int year;
    private int month;
    private Calendar selected;
    private int minKey = 0;
    private int maxKey = Integer.MAX_VALUE;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedValue tv = new TypedValue();
        accent = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true) ? tv.data : 0xFF3F51B5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = day(curYear, curMonth, curDay);

        LinearLayout header = row();
        header.addView(arrow("‹", -1));
        title = cell();
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(arrow("›", 1));
        addView(header);
        LinearLayout week = row();
        for (char c : "日一二三四五六".toCharArray()) {
            TextView name = cell();
            name.setText(String.valueOf(c));
            name.setTextColor(Color.GRAY);
            week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                final TextView cell = cell();
                cell.setPadding(0, 0, 0, 0);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick((Calendar) v.getTag());
                    }
                });
                cells[r * 7 + c] = cell;
                line.addView(cell, new LayoutParams(0, dp(48), 1));
            }
            addView(line);
        }
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Only days from min to max (months 1 to 12) can be picked; the view moves into the range. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        int shown = year * 100 + month;
        if (shown < minKey / 100) {
            year = minYear;
            month = minMonth;
        } else if (shown > maxKey / 100) {
            year = maxYear;
            month = maxMonth;
        }
        refresh();
    }

    /** Marks the days of the map (keyed by Calendar.toString()) with their scheme text and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        refresh();
    }

    /** Shows the current month and selects today. */
    public void scrollToCurrent() {
        year = curYear;
        month = curMonth;
        Calendar today = day(curYear, curMonth, curDay);
        if (inRange(today)) {
            selected = today;
            if (listener != null) {
                listener.onCalendarSelect(today, false);
            }
        }
        refresh();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    private void onDayClick(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        if (!inRange(calendar)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        refresh();
        if (listener != null) {
            listener.onCalendarSelect(calendar, true);
        }
    }

    private void moveMonth(int step) {
        month += step;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        refresh();
    }

    private void refresh() {
        title.setText(year + "年" + month + "月");
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - offset + 1;
            if (i % 7 == 0) {
                ((View) cell.getParent()).setVisibility(d > days ? GONE : VISIBLE);
            }
            cell.setBackground(null);
            cell.setTypeface(Typeface.DEFAULT);
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                continue;
            }
            Calendar calendar = day(year, month, d);
            Calendar scheme = schemes.get(calendar.toString());
            boolean isSelected = calendar.toString().equals(selected.toString());
            int color = inRange(calendar) ? Color.DKGRAY : Color.LTGRAY;
            String text = String.valueOf(d);
            if (scheme != null) {
                calendar.setScheme(scheme.getScheme());
                calendar.setSchemeColor(scheme.getSchemeColor());
                text += "\n" + scheme.getScheme();
                color = scheme.getSchemeColor();
            }
            if (year == curYear && month == curMonth && d == curDay) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
                color = scheme == null ? accent : color;
            }
            if (isSelected) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(accent);
                cell.setBackground(mark);
                color = Color.WHITE;
            }
            cell.setText(text);
            cell.setTextColor(color);
            cell.setTag(calendar);
        }
    }

    private boolean inRange(Calendar c) {
        int key = Integer.parseInt(c.toString());
        return key >= minKey && key <= maxKey;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        cell.setPadding(0, dp(6), 0, dp(6));
        return cell;
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = cell();
        arrow.setText(text);
        arrow.setTextSize(20);
        arrow.setTextColor(accent);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(step);
            }
        });
        arrow.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return arrow;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
