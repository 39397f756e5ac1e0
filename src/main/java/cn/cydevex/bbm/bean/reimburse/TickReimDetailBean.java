/*
 * Holds one detail response: code and message strings around a data object that mixes strings,
 * three double amounts, a date string next to a date list, and small nested records for people,
 * business, linkman and three category levels. Values leave through getters, and the adopt list is
 * the only mutable part, since its entries accept new adoptTime, userId and userName values.
 * Object-typed fields read null when unset, while the double fields read 0.0.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.util.List;

public class TickReimDetailBean {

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
         * adoptable1, dropable, editable1, state and valid are plain strings; nothing here maps
         * them to booleans or enums, so callers must compare them as text.
         */
        private String adoptable1;
        private AdoptorBean adoptor;
        private BusinessBean business;
        private String createTime;
        private CreatorBean creator;
        /**
         * date is one string and dateSet is a list; nothing here keeps the two consistent, so
         * callers must choose which one they read.
         */
        private String date;
        private List<String> dateSet;
        private String dropReason;
        private String dropTime;
        private String dropable;
        private DroporBean dropor;
        private String editable1;
        private String id;
        private LinkmanBean linkman;
        /**
         * lodging, subsidy and traffic are doubles while sum is a string; no code here checks that
         * sum matches their total, and the doubles read 0.0 when absent.
         */
        private double lodging;
        private String payTime;
        private PayorBean payor;
        /**
         * ReimCate1Bean and ReimCate2Bean carry an id and a name, but ReimCate3Bean has only a
         * name, and a separate reimCate3Id string sits on the data object; nothing ties that id to
         * reimCate3.
         */
        private ReimCate1Bean reimCate1;
        private ReimCate2Bean reimCate2;
        private ReimCate3Bean reimCate3;
        private String reimCate3Id;
        private String remark;
        private String state;
        private double subsidy;
        private String sum;
        private double traffic;
        private String valid;

        public String getAccount() {
            return account;
        }

        /**
         * Returns the stored list itself, so setter calls on its entries are seen by every holder
         * of this bean; it returns null when the list is unset.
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

        /**
         * adoptor, creator, dropor and payor are separate one-field types of the same shape; code
         * reading a name must null-check the holder first, since calling getName on a null object
         * throws.
         */
        public AdoptorBean getAdoptor() {
            return adoptor;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public List<String> getDateSet() {
            return dateSet;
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

        public DroporBean getDropor() {
            return dropor;
        }

        public String getEditable1() {
            return editable1;
        }

        public String getId() {
            return id;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public double getLodging() {
            return lodging;
        }

        public String getPayTime() {
            return payTime;
        }

        public PayorBean getPayor() {
            return payor;
        }

        public ReimCate1Bean getReimCate1() {
            return reimCate1;
        }

        public ReimCate2Bean getReimCate2() {
            return reimCate2;
        }

        public ReimCate3Bean getReimCate3() {
            return reimCate3;
        }

        public String getReimCate3Id() {
            return reimCate3Id;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public double getSubsidy() {
            return subsidy;
        }

        public String getSum() {
            return sum;
        }

        public double getTraffic() {
            return traffic;
        }

        public String getValid() {
            return valid;
        }

        /**
         * Unlike the AdoptBean in CashFundDetailBean, this one has no id; userId, userName and
         * adoptTime can be rewritten after filling, but adopt cannot.
         */
        public static class AdoptBean {

            private String adopt;
            private String adoptTime;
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

        public static class AdoptorBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class BusinessBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CreatorBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class DroporBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Holds code, companyName, departmentName, id and initial; unlike the linkman in
         * ReimburseDetailBean, it has an id and an initial but no name or postName.
         */
        public static class LinkmanBean {

            private String code;
            private String companyName;
            private String departmentName;
            private String id;
            private String initial;

            public String getCode() {
                return code;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getId() {
                return id;
            }

            public String getInitial() {
                return initial;
            }
        }

        public static class PayorBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Has the same shape as ReimCate2Bean but is a separate type, so a value of one can't be
         * assigned to the other.
         */
        public static class ReimCate1Bean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ReimCate2Bean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ReimCate3Bean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
