/*
 * Wraps a paged list of entries that each have only an id and a name, alongside a pager with the
 * page count; all fields are read through getters only.
 */
package cn.cydevex.bbm.bean.contacts;

import java.util.List;

public class ListAdoptorUpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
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

        public static class PagerBean {

            /**
             * Zero when missing, the same as a genuine zero page count.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
