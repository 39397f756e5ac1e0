package cn.cydevex.bbm.bean.task;

public class TaskCreateResultBean {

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

        private String id;

        public String getId() {
            return id;
        }
    }
}
