/*
 * Wraps code, message and a paged DataBean whose items each describe an entry by id, name,
 * address, city and province strings. Only getters exist, so every field is filled from outside
 * the class.
 */
package cn.cydevex.bbm.bean.common;

import java.util.List;

public class CompanyListBean {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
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

            private String address;
            /**
             * address, city and province are kept as separate strings; nothing here joins or
             * checks them, so a full location must be built by the caller.
             */
            private String city;
            private String id;
            private String name;
            private String province;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }
        }

        public static class PagerBean {

            /**
             * Stays 0 when not filled.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
