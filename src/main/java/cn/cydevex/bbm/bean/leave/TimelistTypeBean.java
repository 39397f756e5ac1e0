/*
 * Holds a code string and a data object whose items list gives desc, id and name strings for each
 * entry, with no message field. Its nested types are separate from same-shaped classes in other
 * files, so their instances can't be passed where those classes are expected.
 */
package cn.cydevex.bbm.bean.leave;

import java.util.List;

public class TimelistTypeBean {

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

            private String desc;
            private String id;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
