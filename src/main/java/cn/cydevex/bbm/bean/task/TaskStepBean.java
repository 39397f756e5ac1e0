package cn.cydevex.bbm.bean.task;

public class TaskStepBean {

    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }
}
