package cn.cydevex.bbm.bean.task;

public class TaskExeDetailBean {
}
