/*
 * Holds a code, a message and a list of items, each pairing a date string and a week string with a
 * numeric duration.
 */
package cn.cydevex.bbm.bean.data;

import java.util.List;

public class DailyDurationBean {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String date;
            /**
             * A double, so fractional values are kept, unlike the duration string in
             * TodayDurationBean; a missing value reads as 0.0.
             */
            private double duration;
            private String week;

            public String getDate() {
                return date;
            }

            public double getDuration() {
                return duration;
            }

            public String getWeek() {
                return week;
            }
        }
    }
}
