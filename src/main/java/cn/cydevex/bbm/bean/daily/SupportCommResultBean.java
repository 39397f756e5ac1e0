/*
 * Holds a code, a message and a DataBean whose single field is a score stored as a string; all are
 * read through getters and are null when absent.
 */
package cn.cydevex.bbm.bean.daily;

public class SupportCommResultBean {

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

        private String score;

        public String getScore() {
            return score;
        }
    }
}
