/*
 * Static predicates for emptiness of strings, arrays and collections, for string format and
 * prefix/suffix tests, and for Android runtime state: external storage, soft keyboard, running
 * services and whether the app is in the background. The string predicates reuse
 * isNullOrEmpty(String), so they treat the literal text "null" like blank input. isHasSdcard,
 * isDisplaySoftInput and isBackgroundRunning catch exceptions and return a fixed answer. That
 * answer is false, except in isBackgroundRunning, which reports true on error.
 */
package cn.cydevex.bbm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObjectJudge {
    /**
     * Trims before testing, so "  " and " NULL " both count as empty; the "null" match ignores
     * case.
     */
    public static Boolean isNullOrEmpty(String str) {
        if (str == null || str.trim().equalsIgnoreCase("null") || str.trim().length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the reference and length are checked, so an array holding only null elements is not
     * empty.
     */
    public static <T> Boolean isNullOrEmpty(T[] arrs) {
        if (arrs == null || arrs.length <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(View[] arrs) {
        if (arrs == null || arrs.length <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(HashSet<?> hashSet) {
        if (hashSet == null || hashSet.isEmpty() || hashSet.size() <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(HashMap<?, ?> hashMap) {
        if (hashMap == null || hashMap.isEmpty() || hashMap.size() <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(Hashtable<?, ?> hashtalbe) {
        if (hashtalbe == null || hashtalbe.isEmpty()
                || hashtalbe.size() <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(int[] arrs) {
        if (arrs == null || arrs.length <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(long[] arrs) {
        if (arrs == null || arrs.length <= 0) {
            return true;
        }
        return false;
    }

    /**
     * matches() needs the whole string to be digits, and the * quantifier lets "" pass, while "-1"
     * or "1.5" fail; a null str makes Pattern.matcher throw NullPointerException.
     */
    public static Boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * @Title 判断集合是否为空
     * @return boolean true:"空"、"没有内容" ；false:"有内容"
     */
    public static Boolean isNullOrEmpty(Collection<?> collection) {
        if (collection == null || collection.isEmpty()
                || collection.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the outer array is checked, so {{}} counts as non-empty.
     */
    public static Boolean isNullOrEmpty(String[][] arrs) {
        if (arrs == null || arrs.length <= 0) {
            return true;
        }
        return false;
    }

    public static Boolean isNullOrEmpty(List<?> list) {
        if (list == null || list.isEmpty() || list.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isNullOrEmpty(String), only space, tab, CR and LF count as blank, and the text "null"
     * is not blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        int l = str.length();
        for (int i = 0; i < l; i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否存在SD卡
     *
     * @return 是否存在SD卡
     */
    public static Boolean isHasSdcard() {
        try {
            String status = Environment.getExternalStorageState();
            // Only the fully mounted state counts; read-only media gives false.
            if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("android.sl.ObjectJudge", "判断是否存在SD卡出现异常");
            return false;
        }
    }

    public static boolean isDateString(String timeStr, String pattern) {
        // 判断字符串是否为日期类型.
        // timeStr 日期字符串
        // pattern 格式
        // return 是否为日期类型
        ParsePosition pos = new ParsePosition(0);
        // A null timeStr, or a pattern that is empty or "null", is rejected before any parsing.
        if (timeStr == null || isNullOrEmpty(pattern))
            return false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            formatter.setLenient(false);
            Date strtodate = formatter.parse(timeStr, pos);
            if (strtodate == null)
                return false;
            // parse stops without throwing and leaves pos at the first character it did not use;
            // the date is rejected when more characters were consumed than its re-formatted text
            // has, such as extra leading zeros in a field.
            if (pos.getIndex() > formatter.format(strtodate).length())
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 字符串是否包含字符串
     */
    public static Boolean isContainerThisString(String str1, String str2) {
        // Empty or "null" arguments give false, so even an empty str2 is never reported as
        // contained.
        if (isNullOrEmpty(str1) || isNullOrEmpty(str2)) {
            return false;
        }
        return str1.contains(str2);
    }

    /**
     * 字符串是否包前缀字符
     *
     * @param prefix 前缀
     */
    public static Boolean isContainerThisCharByInitials(String str,
                                                        String prefix) {
        if (isNullOrEmpty(str) || isNullOrEmpty(prefix)) {
            return false;
        }

        int len = prefix.length();
        if (len > str.length()) {
            return false;
        }
        String head = str.substring(0, len);
        // Compared ignoring case, so "abcd" with prefix "AB" gives true.
        if (!head.equalsIgnoreCase(prefix)) {
            return false;
        }

        return true;
    }

    /**
     * 字符串是否包后缀字符
     *
     * @param suffix 后缀
     */
    public static Boolean isContainerThisCharByEnd(String str, String suffix) {
        if (isNullOrEmpty(str) || isNullOrEmpty(suffix)) {
            return false;
        }

        int len = suffix.length();
        if (len > str.length()) {
            return false;
        }
        // Takes the last len characters and compares them with suffix, case-insensitively.
        String tail = str.substring(str.length() - len);
        if (!tail.equalsIgnoreCase(suffix)) {
            return false;
        }

        return true;
    }

    /**
     * 判断软键盘是否处于显示状态
     */
    public static Boolean isDisplaySoftInput(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            // From API 30 the IME inset visibility is read directly; a view with no root insets
            // yet reads as hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets insets = decor.getRootWindowInsets();
                return insets != null && insets.isVisible(WindowInsets.Type.ime());
            }
            // 可见区域底部被遮挡的高度超过导航栏高度时视为软键盘显示
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            int covered = decor.getRootView().getHeight() - frame.bottom;
            int navBar = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets insets = decor.getRootWindowInsets();
                if (insets != null) {
                    navBar = insets.getStableInsetBottom();
                }
            }
            // Example: root height 2000 and visible bottom 1880 give covered 120, which is not
            // greater than a 120 px navigation inset, so the keyboard is hidden; a bottom of 1200
            // gives 800 and reports it shown. Below API 23 navBar stays 0, so any covered height
            // counts.
            return covered > navBar;
        } catch (Exception e) {
            LogUtil.i("ObjectJudge.isDisplaySoftInput-判断软键盘是否显示异常" + e);
            return false;
        }

    }

    /**
     * 判断Service是否存在
     */
    public static boolean isServiceRunning(Context c, String serviceName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) c
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 150 running services and matches by substring of the class name, so a
        // short serviceName can match several classes.
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(150);
        int allServer = infos.size();
        if (allServer <= 0)
            return isRunning;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).service.getClassName().contains(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断程序退到后台
     */
    public static boolean isBackgroundRunning(Context context) {
        try {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            } else {
                Boolean isBackground = false;
                List<ActivityManager.RunningAppProcessInfo> appProcesses =
                        activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // The first process whose name starts with the package name, including ones
                    // like "pkg:remote", decides the answer: foreground or visible importance
                    // means not in the background, anything else means background. If no process
                    // matches, the result is false.
                    if (appProcess.processName.startsWith(packageName)) {
                        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return isBackground;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error is reported as being in the background.
            return true;
        }

    }
}
