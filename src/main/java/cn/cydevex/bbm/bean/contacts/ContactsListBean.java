/*
 * Models a paged contact list whose top level adds a code string beside the data. Each item
 * carries ids, phone fields and three nested objects for company, department and post, each
 * exposing a name; the pager carries the page count. All fields are private with getters only, so
 * callers get no setter to change them, though getItems hands out the stored list itself, so
 * changes made through that list alter this object.
 */
package cn.cydevex.bbm.bean.contacts;

import java.util.List;

public class ContactsListBean {

    /**
     * Stored as a string, so comparing it needs equals rather than ==.
     */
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
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        /**
         * Each nested object is null when its key is missing, so chains like
         * getCompany().getName() need a null check on the middle step.
         */
        public static class ItemsBean {

            private String code;
            private CompanyBean company;
            private DepartmentBean department;
            private String id;
            private String mobile;
            private String name;
            private PostBean post;
            private String tel;

            public String getCode() {
                return code;
            }

            public CompanyBean getCompany() {
                return company;
            }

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

            public PostBean getPost() {
                return post;
            }

            public String getTel() {
                return tel;
            }

            public static class CompanyBean {

                /**
                 * One opaque string; nothing here parses or splits it.
                 */
                private String addressLinked;
                private String id;
                private String name;

                public String getAddressLinked() {
                    return addressLinked;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class DepartmentBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class PostBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            /**
             * Zero both when absent and when the real count is zero.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
