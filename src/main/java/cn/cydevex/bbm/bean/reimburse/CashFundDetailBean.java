/*
 * Holds one detail response: code and message strings around a data object of string fields and a
 * list of AdoptBean entries. Values leave through getters, except that each AdoptBean lets callers
 * replace adoptTime, userId and userName. Every field is an object type, so anything absent reads
 * as null rather than a default.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class CashFundDetailBean {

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

        private String account;
        private List<AdoptBean> adopt;
        private String adoptTime;
        /**
         * adoptable1, dropable, editable1 and valid are plain strings; nothing here converts them
         * to another type, so callers must compare them as text.
         */
        private String adoptable1;
        private String adoptorName;
        private String createTime;
        private String creatorName;
        private String dropReason;
        private String dropTime;
        private String dropable;
        private String droporName;
        private String editable1;
        private String id;
        private String payTime;
        private String payorName;
        private String remark;
        /**
         * Kept as a string, so arithmetic needs parsing first; Double.parseDouble throws on null
         * or on non-numeric text.
         */
        private String sum;
        private String valid;

        public String getAccount() {
            return account;
        }

        /**
         * Returns the stored list itself, not a copy, so setter calls on its entries change what
         * every holder of this bean sees.
         */
        public List<AdoptBean> getAdopt() {
            return adopt;
        }

        public String getAdoptTime() {
            return adoptTime;
        }

        public String getAdoptable1() {
            return adoptable1;
        }

        public String getAdoptorName() {
            return adoptorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getDropReason() {
            return dropReason;
        }

        public String getDropTime() {
            return dropTime;
        }

        public String getDropable() {
            return dropable;
        }

        public String getDroporName() {
            return droporName;
        }

        public String getEditable1() {
            return editable1;
        }

        public String getId() {
            return id;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayorName() {
            return payorName;
        }

        public String getRemark() {
            return remark;
        }

        public String getSum() {
            return sum;
        }

        public String getValid() {
            return valid;
        }

        /**
         * id and adopt stay read-only, while adoptTime, userId and userName have setters, so an
         * entry can be rewritten in place after it is filled.
         */
        public static class AdoptBean {

            private String adopt;
            private String adoptTime;
            private String id;
            private String userId;
            private String userName;

            public String getAdopt() {
                return adopt;
            }

            public String getAdoptTime() {
                return adoptTime;
            }

            public void setAdoptTime(String adoptTime) {
                this.adoptTime = adoptTime;
            }

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
