/*
 * Holds a paged list response: code and message strings, and a data object with an items list, a
 * pager of int pages and total, and four sum strings. Each item carries strings plus one-field
 * nested creator and category records.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class TicketReimListBean {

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
        /**
         * The sums arrive as strings, and nothing here derives them from the items; parse them
         * before doing arithmetic, and expect Double.parseDouble to throw on null.
         */
        private String sum;
        private String sumLodging;
        private String sumSubsidy;
        private String sumTraffic;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public String getSum() {
            return sum;
        }

        public String getSumLodging() {
            return sumLodging;
        }

        public String getSumSubsidy() {
            return sumSubsidy;
        }

        public String getSumTraffic() {
            return sumTraffic;
        }

        public static class ItemsBean {

            private String createTime;
            /**
             * creator and reimCate2 are null when unset, so calling item.getCreator().getName()
             * directly throws NullPointerException for such an item.
             */
            private CreatorBean creator;
            private String id;
            private ReimCate2Bean reimCate2;
            private String state;
            private String sum;
            private String type;
            private String valid;

            public String getCreateTime() {
                return createTime;
            }

            public CreatorBean getCreator() {
                return creator;
            }

            public String getId() {
                return id;
            }

            public ReimCate2Bean getReimCate2() {
                return reimCate2;
            }

            public String getState() {
                return state;
            }

            public String getSum() {
                return sum;
            }

            public String getType() {
                return type;
            }

            public String getValid() {
                return valid;
            }

            /**
             * Distinct from the same-named nested types in TickReimDetailBean even where the
             * shapes match, so a list item's creator can't be passed to code that expects the
             * detail type.
             */
            public static class CreatorBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class ReimCate2Bean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            /**
             * Both counts read 0 when unset, because primitive ints cannot be null.
             */
            private int pages;
            private int total;

            public int getPages() {
                return pages;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
