package cn.cydevex.bbm.util;

import com.avos.avoscloud.AVObject;

/**
 * Usage events saved to LeanCloud, in the same Name/Type/event form the screens write directly.
 */
public class ReportUtil {

    /** One event row in table className, e.g. ("<user>Event", name, "同事详情页", "open ..."). */
    public static void Report(String className, String name, String type, String event) {
        AVObject obj = new AVObject(className);
        obj.put("Name", name);
        obj.put("Type", type);
        obj.put("event", event);
        obj.saveInBackground();
    }

    /** One row in table className holding the user's name and one key/value, e.g. "DailyNum". */
    public static void Record(String className, String name, String key, String value) {
        AVObject obj = new AVObject(className);
        obj.put("Name", name);
        obj.put(key, value);
        obj.saveInBackground();
    }
}
