/*
 * Holds a paged list of people as a tree: the outer object wraps a DataBean, which pairs a list of
 * items with a pager giving the page count. No class here has a setter or a constructor, so its
 * fields can only be filled by reflection-based mapping and otherwise keep Java defaults.
 */
package cn.cydevex.bbm.bean.contacts;

import java.util.List;

public class ColleagueListBean {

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

        public static class PagerBean {

            /**
             * Defaults to 0 when absent, which cannot be told apart from a real count of zero.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ItemsBean {

            private DepartmentBean department;
            private String id;
            private String mobile;
            private String name;

            public DepartmentBean getDepartment() {
                return department;
            }

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public static class DepartmentBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
