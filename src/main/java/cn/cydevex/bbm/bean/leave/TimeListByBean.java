/*
 * Holds a paged list response that has no code or message field: a data object carrying an items
 * list and a pager with a page count. Each item has string fields, a list of date strings, a
 * nested leave-type name and an int day.
 */
package cn.cydevex.bbm.bean.leave;

import java.util.List;

public class TimeListByBean {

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

            private String createTime;
            private String creator;
            private List<String> date;
            /**
             * As a primitive int, day reads 0 when unset, so a missing value can't be told apart
             * from a real zero.
             */
            private int day;
            private String hour;
            private String id;
            private LeaveTypeBean leaveType;
            private String status;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public List<String> getDate() {
                return date;
            }

            public int getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }

            public String getId() {
                return id;
            }

            public LeaveTypeBean getLeaveType() {
                return leaveType;
            }

            public String getStatus() {
                return status;
            }

            public static class LeaveTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            /**
             * Defaults to 0 when unset; if the pager itself is absent, getPager returns null and
             * calling getPages on it throws.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
