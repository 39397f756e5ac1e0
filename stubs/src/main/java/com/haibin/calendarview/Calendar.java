// Stand-in for the calendar view library's Calendar (one day): a small working replacement written for this project.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/** A day (month 1 to 12) with an optional mark text and colour. */
public class Calendar {
    private static final String NUM = "一二三四五六七八九十";
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** The Chinese lunar day, e.g. "初五"; the first day of a lunar month gives the month, e.g. "正月". */
    public String getLunar() {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (d == 1) {
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + MONTHS.charAt(lunar.get(ChineseCalendar.MONTH)) + "月";
        }
        if (d <= 10) {
            return "初" + NUM.charAt(d - 1);
        }
        if (d % 10 == 0) {
            return NUM.charAt(d / 10 - 1) + "十";
        }
        return "十廿三".charAt(d / 10 - 1) + "" + NUM.charAt(d % 10 - 1);
    }

    /** yyyyMMdd, the key of the maps given to CalendarView.setSchemeDate. */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }
}
