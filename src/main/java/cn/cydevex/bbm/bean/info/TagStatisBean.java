/*
 * Holds a code and a list of name and value pairs where each value is a float.
 */
package cn.cydevex.bbm.bean.info;

import java.util.List;

public class TagStatisBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String name;
            /**
             * A float keeps about seven significant digits, so large or precise values come back
             * rounded; absent reads as 0.0f.
             */
            private float value;

            public String getName() {
                return name;
            }

            public float getValue() {
                return value;
            }
        }
    }
}
