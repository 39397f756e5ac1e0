/*
 * Holds a paged list response: code and message strings, plus a data object with an items list, a
 * pager and an overall sum string. Each item carries only strings, and the pager holds int page
 * and total counts.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class CashStandbyBean {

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
         * No code here checks that this sum matches the item sums; both are strings and must be
         * parsed before they are compared or added.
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

            private String createTime;
            private String creatorName;
            private String editable1;
            private String id;
            private String state;
            private String sum;
            private String valid;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public String getEditable1() {
                return editable1;
            }

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getSum() {
                return sum;
            }

            public String getValid() {
                return valid;
            }
        }

        public static class PagerBean {

            /**
             * Both counts are primitive ints and read 0 when unset, so an unset count and a real
             * zero look the same.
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
