/*
 * Callback interface whose single method is handed a date as a plain string.
 */
package cn.cydevex.bbm.constants;

public interface TaskDateClickCallBack {
    void dateClick(String date);
}
