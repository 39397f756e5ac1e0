/*
 * Holds a flat list of categories, each an item with id, name, desc and ratio, all as strings.
 * Inside DailyListBean.DataBean.ItemsBean, a nested class with the same simple name shadows this
 * one, so the two are not interchangeable.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class CategorySmallBean {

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
            private String id;
            private String name;
            private String ratio;

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRatio() {
                return ratio;
            }
        }
    }
}
