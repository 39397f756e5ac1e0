/*
 * Holds a result code, a message and an untyped data value that callers must cast themselves.
 */
package cn.cydevex.bbm.bean;

public class BaseBackBean {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
