/*
 * Holds a code and four integer counts read from the JSON keys "3", "6", "9" and "12".
 */
package cn.cydevex.bbm.bean.daily;

import com.google.gson.annotations.SerializedName;

public class DailyScoreBadgeBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson's SerializedName binds each numeric key to a field, since a Java identifier cannot
         * start with a digit; a missing key leaves its field at 0.
         */
        @SerializedName("3")
        private int _$3;
        @SerializedName("6")
        private int _$6;
        @SerializedName("9")
        private int _$9;
        @SerializedName("12")
        private int _$12;

        public int get_$3() {
            return _$3;
        }

        public int get_$6() {
            return _$6;
        }

        public int get_$9() {
            return _$9;
        }

        public int get_$12() {
            return _$12;
        }
    }
}
