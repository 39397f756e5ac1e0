/*
 * Holds a code string and a data object whose items list pairs a remark string with a value
 * string, with no message field. The value stays text, so any numeric use needs parsing by the
 * caller.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class ReimStandardListBean {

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

            private String remark;
            private String value;

            public String getRemark() {
                return remark;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
