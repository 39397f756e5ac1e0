/*
 * Holds a code string and a data object whose items list gives an id and a name for each entry. It
 * matches ReimburseTypeBean field for field, yet the two are distinct types and are not
 * interchangeable.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class ReimburseCateBean {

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

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
