/*
 * Holds a code and a list of types, each with an id, a name and an unread count.
 */
package cn.cydevex.bbm.bean.info;

import java.util.List;

public class MsgTypeBean {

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
            /**
             * Primitive int, so an absent count reads as 0, the same as having no unread entries.
             */
            private int unread;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getUnread() {
                return unread;
            }
        }
    }
}
