/*
 * Holds an immutable triple set only in the constructor: a time string, an int pro and a des
 * string.
 */
package cn.cydevex.bbm.bean;

public class ProData {

    private String time;
    private int pro;
    private String des;

    public ProData(String time, int pro, String des) {
        this.time = time;
        this.pro = pro;
        this.des = des;
    }

    public String getTime() {
        return time;
    }

    public int getPro() {
        return pro;
    }

    public String getDes() {
        return des;
    }
}
