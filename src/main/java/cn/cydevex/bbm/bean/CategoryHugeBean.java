/*
 * Holds a two-level category tree. Each item has a name and a categoryLarge list of entries, and
 * each entry has an id, a name and an icon. Only getters exist, so the tree is read-only to
 * callers.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class CategoryHugeBean {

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

            /**
             * categoryLarge is null for an item whose list was never set, which is different from
             * an empty list.
             */
            private List<CategoryLargeBean> categoryLarge;
            private String name;

            public List<CategoryLargeBean> getCategoryLarge() {
                return categoryLarge;
            }

            public String getName() {
                return name;
            }

            public static class CategoryLargeBean {

                private String icon;
                private String id;
                private String name;

                public String getIcon() {
                    return icon;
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
}
