package cn.cydevex.bbm.bean.task;

import java.util.List;

public class TaskDatesBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Dates as yyyy-MM-dd.
         */
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
