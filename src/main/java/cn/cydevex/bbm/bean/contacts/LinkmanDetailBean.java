/*
 * Describes a single person in full: contact fields, personal fields held as strings, and nested
 * company, department and post objects that each carry an id besides a name. Only getters exist
 * and no field has a setter, so the object's state is fixed once its fields are filled by
 * reflection. Any nested getter returns null when that part was absent.
 */
package cn.cydevex.bbm.bean.contacts;

public class LinkmanDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        /**
         * Kept as raw text; no date parsing happens in this class, so callers format or parse it
         * themselves.
         */
        private String birthday;
        private CompanyBean company;
        private DepartmentBean department;
        /**
         * A string, not a boolean; any yes/no reading of it must be done by the caller through
         * string comparison.
         */
        private String editable;
        private String email;
        /**
         * Also a raw string with no mapping to an enum here.
         */
        private String gender;
        private String id;
        /**
         * Raw string; this class neither validates nor masks it.
         */
        private String idcard;
        private String mobile;
        private String name;
        private PostBean post;
        private String remark;
        private String tel;

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public CompanyBean getCompany() {
            return company;
        }

        public DepartmentBean getDepartment() {
            return department;
        }

        public String getEditable() {
            return editable;
        }

        public String getEmail() {
            return email;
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

        public PostBean getPost() {
            return post;
        }

        public String getRemark() {
            return remark;
        }

        public String getTel() {
            return tel;
        }

        public static class CompanyBean {

            /**
             * The company's own address, separate from the person's address field in the outer
             * DataBean.
             */
            private String address;
            private String city;
            private String id;
            private String name;
            private String province;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }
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

        public static class PostBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
