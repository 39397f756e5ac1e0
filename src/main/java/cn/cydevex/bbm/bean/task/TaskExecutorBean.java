/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package cn.cydevex.bbm.bean.task;

public class TaskExecutorBean {
}
