/*
 * Holds a page of location records plus a pager with the page count. Each record keeps an address,
 * an id, create and update times, and lati and longi, all as strings.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class LocationListBean {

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

            private String address;
            private String createTime;
            private String id;
            /**
             * lati and longi are strings, so numeric use needs parsing by the caller, and
             * Double.parseDouble throws NumberFormatException on an empty or malformed value.
             */
            private String lati;
            private String longi;
            private String updateTime;

            public String getAddress() {
                return address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getLati() {
                return lati;
            }

            public String getLongi() {
                return longi;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        public static class PagerBean {

            /**
             * pages reads 0 when unset.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
