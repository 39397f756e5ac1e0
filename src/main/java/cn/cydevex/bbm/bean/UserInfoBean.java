/*
 * Holds a user profile as a two-level tree: the outer object wraps one DataBean, which keeps plain
 * string fields and four small nested objects that each hold a name, and the level object also
 * holds a value. Nothing here assigns a field, so every getter returns null until values are
 * written from outside the class.
 */
package cn.cydevex.bbm.bean;

public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer UserInfoBean; getDepartment,
     * getEnterprise, getLastGroup and getUserLevel each return null unless that part was filled.
     */
    public static class DataBean {

        private DepartmentBean department;
        private EnterpriseBean enterprise;
        private String entryDate;
        private LastGroupBean lastGroup;
        private String mobile;
        private String name;
        private String photoAbs;
        private String photoRel;
        private UserLevelBean userLevel;

        public DepartmentBean getDepartment() {
            return department;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public LastGroupBean getLastGroup() {
            return lastGroup;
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

        public String getPhotoRel() {
            return photoRel;
        }

        public UserLevelBean getUserLevel() {
            return userLevel;
        }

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

        public static class LastGroupBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Unlike its three sibling beans it carries value alongside name, and both are strings.
         */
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
