package cn.cydevex.bbm.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.cydevex.bbm.base.AppApplication;

/**
 * Text checks, date strings (yyyy-MM-dd) and day counts used across the screens.
 */
public class StringUtil {
    private static final long DAY = 24L * 3600 * 1000;

    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when s is made of digits only. */
    public static boolean isNumeric(String s) {
        if (isStringEmpty(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Parses yyyy-MM-dd; null when the text is not such a date. */
    public static Date StringToDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calendar days from d1 to d2 (negative when d2 is earlier). */
    public static int differentDays(Date d1, Date d2) {
        return (int) Math.round((dayStart(d2) - dayStart(d1)) / (double) DAY);
    }

    /** Whole 24-hour periods from d1 to d2. */
    public static int differentDaysByMillisecond(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / DAY);
    }

    /** Days from date a to date b (yyyy-MM-dd), e.g. (end, today) > 0 once end has passed. */
    public static int differentDaysLeft(String a, String b) {
        return differentDays(parse(a), parse(b));
    }

    /** Days from date b to date a: (due, today) is 0 on the due day and negative after it. */
    public static int differentDays2(String a, String b) {
        return differentDays(parse(b), parse(a));
    }

    public static int getRColor(int colorRes) {
        return AppApplication.mAppContext.getResources().getColor(colorRes);
    }

    /** text with the characters start..end-1 in color (e.g. a gray "编号：" label). */
    public static SpannableString setPartTextColor(int start, int end, int color, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Greeting for the time of day followed by the name, e.g. "晚上好，张三". */
    public static String getTimeNameCall(String name) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String call;
        if (hour < 6) {
            call = "凌晨好";
        } else if (hour < 9) {
            call = "早上好";
        } else if (hour < 12) {
            call = "上午好";
        } else if (hour < 14) {
            call = "中午好";
        } else if (hour < 18) {
            call = "下午好";
        } else {
            call = "晚上好";
        }
        return call + "，" + name;
    }

    public static String[] listToArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }

    /** Key/value pairs of a message param such as "id=12&type=1" or {"id":"12","type":"1"}. */
    public static Map<String, String> getMap(String param) {
        Map<String, String> map = new HashMap<>();
        if (isStringEmpty(param)) return map;
        String s = param.replace("{", "").replace("}", "").replace("\"", "");
        for (String pair : s.split("[&,]")) {
            int i = pair.indexOf('=');
            if (i < 0) i = pair.indexOf(':');
            if (i > 0) {
                map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        return map;
    }

    private static long dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** yyyy-MM-dd, or the Date.toString() form. */
    private static Date parse(String s) {
        Date d = StringToDate(s);
        if (d == null) {
            try {
                d = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(s);
            } catch (Exception e) {
                d = null;
            }
        }
        return d;
    }
}
