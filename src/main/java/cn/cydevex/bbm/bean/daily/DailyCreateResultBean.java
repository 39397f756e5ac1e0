/*
 * Holds a code string and a DataBean whose only field is an id, both read through getters; data is
 * null if absent.
 */
package cn.cydevex.bbm.bean.daily;

public class DailyCreateResultBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
