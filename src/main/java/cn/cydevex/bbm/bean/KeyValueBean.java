/*
 * Holds a mutable triple of an int id and key and value strings, each with a getter and setter; id
 * defaults to 0.
 */
package cn.cydevex.bbm.bean;

public class KeyValueBean {

    private int id;
    private String key;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
