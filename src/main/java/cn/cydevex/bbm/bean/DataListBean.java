/*
 * Holds a page of entries plus a pager with the page count. Each entry has a title, a url and a
 * dataType whose only readable field is a name. All fields are read through getters only and stay
 * null or 0 until set.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class DataListBean {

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

            /**
             * dataType is a nested object, so showing its name needs a null check on getDataType()
             * first.
             */
            private DataTypeBean dataType;
            private String title;
            private String url;

            public DataTypeBean getDataType() {
                return dataType;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public static class DataTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
