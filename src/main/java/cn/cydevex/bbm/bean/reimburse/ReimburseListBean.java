/*
 * Holds a paged list response with only a data object: an items list, a pager with a page count
 * and four summary strings. Each item carries strings, a nested type with an id and a name, and an
 * int adopt. There is no code or message field to check.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class ReimburseListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private PagerBean pager;
        /**
         * The four sums are strings and are never computed here from the items; callers must parse
         * them, and a null value makes Double.parseDouble throw.
         */
        private String sum;
        private String sumHotel;
        private String sumStandard;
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

        public String getSumHotel() {
            return sumHotel;
        }

        public String getSumStandard() {
            return sumStandard;
        }

        public String getSumTraffic() {
            return sumTraffic;
        }

        public static class ItemsBean {

            /**
             * This adopt is an int, unlike the string adopt fields of the other beans, so it reads
             * 0 when unset.
             */
            private int adopt;
            private String createTime;
            private String creator;
            private String id;
            private ReimburseTypeBean reimburseType;
            private String total;
            private String valid;

            public int getAdopt() {
                return adopt;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getId() {
                return id;
            }

            public ReimburseTypeBean getReimburseType() {
                return reimburseType;
            }

            public String getTotal() {
                return total;
            }

            public String getValid() {
                return valid;
            }

            /**
             * A nested type distinct from the top-level ReimburseTypeBean despite having the same
             * name and shape.
             */
            public static class ReimburseTypeBean {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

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
