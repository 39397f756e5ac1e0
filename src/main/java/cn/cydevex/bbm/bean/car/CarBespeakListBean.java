/*
 * Wraps a code string and a DataBean holding a list of items, each with an id, a reason, start and
 * end times as strings, and a creator object with id, mobile and name. Unlike several sibling list
 * beans it has no pager, and it has no setters, so values arrive from outside the class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarBespeakListBean {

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

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private CreatorBean creator;
            /**
             * Start and end times are kept as raw strings; nothing here parses or orders them, so
             * any format check falls to the caller.
             */
            private String endTime;
            private String id;
            private String reason;
            private String startTime;

            public CreatorBean getCreator() {
                return creator;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }

            public String getReason() {
                return reason;
            }

            public String getStartTime() {
                return startTime;
            }

            public static class CreatorBean {

                private String id;
                private String mobile;
                private String name;

                public String getId() {
                    return id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
