/*
 * Holds a paged list of applications with no top-level code, plus a sum string beside the items
 * and pager. Each item has a type with just a name, a creator, a time, a description, an id and a
 * status, all read-only through getters.
 */
package cn.cydevex.bbm.bean.leave;

import java.util.List;

public class ApplyListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private PagerBean pager;
        /**
         * A stored string, not computed from the items; nothing here keeps it in step with the
         * list on the current page.
         */
        private String sum;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public String getSum() {
            return sum;
        }

        public static class ItemsBean {

            private ApplyTypeBean applyType;
            private String createTime;
            private String creator;
            private String desc;
            private String id;
            private String status;

            public ApplyTypeBean getApplyType() {
                return applyType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Holds only a name, a narrower shape than ApplyDetailBean's type, which also has desc
             * and id.
             */
            public static class ApplyTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            /**
             * Zero when absent.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
