package cn.cydevex.bbm.util;

/**
 * Text to number conversions; text that is not a number gives 0.
 */
public class ConvertUtils {

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
