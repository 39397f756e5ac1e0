/*
 * Holds a code and a data block with a user's profile: id, name, gender, birthday, mobile, idcard,
 * address, entry date, remark, shortn and photoAbs. It also has nested department, enterprise and
 * userLevel objects. All fields are read through getters only, so the profile is read-only to
 * callers.
 */
package cn.cydevex.bbm.bean;

public class UserDetailBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String birthday;
        /**
         * department, enterprise and userLevel are nested objects, and each is null when never
         * set, so reading a name from one needs a null check first.
         */
        private DepartmentBean department;
        private EnterpriseBean enterprise;
        private String entryDate;
        private String gender;
        private String id;
        private String idcard;
        private String mobile;
        private String name;
        private String photoAbs;
        private String remark;
        private String shortn;
        /**
         * userLevel carries both a name and a value string, unlike the department and enterprise
         * classes here, which carry only a name.
         */
        private UserLevelBean userLevel;

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public DepartmentBean getDepartment() {
            return department;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPhotoAbs() {
            return photoAbs;
        }

        public String getRemark() {
            return remark;
        }

        public String getShortn() {
            return shortn;
        }

        public UserLevelBean getUserLevel() {
            return userLevel;
        }

        /**
         * These nested classes are separate from LoginBean's classes with the same simple names.
         * LoginBean's DepartmentBean also has an id, and this one does not.
         */
        public static class DepartmentBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class EnterpriseBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class UserLevelBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
