/*
 * Holds a page of notices: a code, a message, an items list of entries with title, creator, create
 * time and url, and a pager with the page count.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class NoticeListBean {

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

        /**
         * items and pager are independent, and either may be null when not set, so a caller checks
         * each before use.
         */
        private List<ItemsBean> items;
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean {

            private String createTime;
            private String creator;
            private String title;
            private String url;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class PagerBean {

            /**
             * pages is an int and reads 0 when never set, the same as a count of zero.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
