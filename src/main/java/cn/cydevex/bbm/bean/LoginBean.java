/*
 * Holds a login result: a code, a message and a token. Its data block carries the user's id,
 * username, name, mobile and two photo paths, plus a department with id and name and an enterprise
 * with a name.
 */
package cn.cydevex.bbm.bean;

public class LoginBean {

    private String code;
    private DataBean data;
    private String message;
    /**
     * token sits at the top level, not inside data, so it is read with getToken() on the outer
     * object.
     */
    private String token;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public static class DataBean {

        private DepartmentBean department;
        private EnterpriseBean enterprise;
        private String id;
        private String mobile;
        private String name;
        private String photoAbs;
        private String photoRel;
        private String username;

        public DepartmentBean getDepartment() {
            return department;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public String getId() {
            return id;
        }

        /**
         * setMobile and setPhotoRel have no matching getters in this class, so values written
         * through them cannot be read back through its methods.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        /**
         * name and photoAbs have both a getter and a setter, so code can update them in place on
         * the held object.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoAbs() {
            return photoAbs;
        }

        public void setPhotoAbs(String photoAbs) {
            this.photoAbs = photoAbs;
        }

        public void setPhotoRel(String photoRel) {
            this.photoRel = photoRel;
        }

        public String getUsername() {
            return username;
        }

        public static class DepartmentBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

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
    }
}
