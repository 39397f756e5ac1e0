/*
 * Holds one detail response: a code string and a data object of strings plus a nested business
 * name and a linkman record. The data object and both nested types implement Serializable, so the
 * data part can be serialized on its own, while the outer wrapper cannot. No setters exist, so
 * unset fields read as null.
 */
package cn.cydevex.bbm.bean.reimburse;

import java.io.Serializable;

public class ReimburseDetailBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding or
     * removing a field changes it, and copies serialized before the change then fail to read.
     */
    public static class DataBean implements Serializable {

        private String account;
        private String adoptable;
        /**
         * The nested types must stay Serializable, because serializing a DataBean whose business
         * or linkman value is not serializable throws NotSerializableException.
         */
        private BusinessBean business;
        private String createTime;
        private String creator;
        private String date;
        private String dropTime;
        private String dropor;
        private String hotel;
        private String id;
        private LinkmanBean linkman;
        private String opinion;
        private String remark;
        private String standard;
        /**
         * total, hotel, traffic and standard are all strings; nothing here checks that total
         * relates to the other three, and callers must parse them before doing arithmetic.
         */
        private String total;
        private String traffic;
        private String valid;

        public String getAccount() {
            return account;
        }

        public String getAdoptable() {
            return adoptable;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public String getDropTime() {
            return dropTime;
        }

        public String getDropor() {
            return dropor;
        }

        public String getHotel() {
            return hotel;
        }

        public String getId() {
            return id;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getRemark() {
            return remark;
        }

        public String getStandard() {
            return standard;
        }

        public String getTotal() {
            return total;
        }

        public String getTraffic() {
            return traffic;
        }

        public String getValid() {
            return valid;
        }

        public static class BusinessBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class LinkmanBean implements Serializable {

            private String code;
            private String companyName;
            private String departmentName;
            private String name;
            private String postName;

            public String getCode() {
                return code;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getName() {
                return name;
            }

            public String getPostName() {
                return postName;
            }
        }
    }
}
