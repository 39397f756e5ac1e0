/*
 * Holds a single detail response: code and message strings, plus a data object with mostly string
 * fields, a list of date strings, a nested leave-type object and a list of adoptor entries. Values
 * flow out through getters, and adopt and name on the adoptor entries are the only fields with
 * setters. Every field is an object type, so any value left unset reads as null.
 */
package cn.cydevex.bbm.bean.leave;

import java.util.List;

public class LeaveDetailBean {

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

        private String adoptable;
        private List<AdoptorBean> adoptor;
        private String content;
        private String createTime;
        private String creator;
        /**
         * The dates are kept as a list, while day and hour are single strings; nothing here ties
         * the list length to day, so callers must not assume they agree.
         */
        private List<String> date;
        private String day;
        private String dropTime;
        private String dropor;
        private String hour;
        private String id;
        private LeaveTypeBean leaveType;
        private String status;
        private String valid;

        public String getAdoptable() {
            return adoptable;
        }

        /**
         * Returns the stored list itself, so changes made through the AdoptorBean setters on its
         * entries are seen by anyone else holding this bean.
         */
        public List<AdoptorBean> getAdoptor() {
            return adoptor;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public List<String> getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getDropTime() {
            return dropTime;
        }

        public String getDropor() {
            return dropor;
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

        public String getValid() {
            return valid;
        }

        /**
         * Only adopt and name can be changed once the entry is filled; adoptTime and id stay
         * read-only.
         */
        public static class AdoptorBean {

            private String adopt;
            private String adoptTime;
            private String id;
            private String name;

            public String getAdopt() {
                return adopt;
            }

            public void setAdopt(String adopt) {
                this.adopt = adopt;
            }

            public String getAdoptTime() {
                return adoptTime;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class LeaveTypeBean {

            private String desc;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }
        }
    }
}
