/*
 * Holds a code and a data block whose items list holds plain strings, one per entry; the list is
 * null when never set.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class UploadFileBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
