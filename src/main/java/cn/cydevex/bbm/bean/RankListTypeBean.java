/*
 * Holds a list of ranking types, each an item with name, desc and a type string, read only through
 * getters. items is null when never set.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class RankListTypeBean {

    private DataBean data;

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
            private String name;
            private String type;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
