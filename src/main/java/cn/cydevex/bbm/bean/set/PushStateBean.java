/*
 * Holds a code, a message and a data object whose items list gives an id, a name and a value
 * string for each entry. All three stay strings, so any conversion of value is up to the caller.
 */
package cn.cydevex.bbm.bean.set;

import java.util.List;

public class PushStateBean {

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

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String id;
            private String name;
            private String value;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
