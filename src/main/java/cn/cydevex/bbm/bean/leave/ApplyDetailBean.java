/*
 * Models one application in detail: a top-level code and message, and a DataBean with account,
 * type, creator, times, description, money, status and a linkman, plus a list of adoptor entries.
 * DataBean and its three nested types are Serializable, the outer class is not. Adoptor entries
 * have setters for adopt and name; everything else is read-only.
 */
package cn.cydevex.bbm.bean.leave;

import java.io.Serializable;
import java.util.List;

public class ApplyDetailBean {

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

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; changing
     * fields makes earlier serialized copies unreadable. The adoptor list's runtime class must
     * also be serializable.
     */
    public static class DataBean implements Serializable {

        private String account;
        /**
         * A string, not a boolean; callers decide its meaning by comparing text.
         */
        private String adoptable;
        /**
         * Null when absent; otherwise getAdoptor returns the stored list, so changes made through
         * it, or through the setters on its entries, alter this object.
         */
        private List<AdoptorBean> adoptor;
        private ApplyTypeBean applyType;
        private String createTime;
        /**
         * Only the creator's text; unlike linkman, there is no nested object with a separate id
         * and name.
         */
        private String creator;
        private String desc;
        private String dropTime;
        private String dropor;
        private String id;
        private LinkmanBean linkman;
        /**
         * Text, so any arithmetic needs parsing by the caller.
         */
        private String money;
        /**
         * Raw string with no enum mapping in this class.
         */
        private String status;
        /**
         * Also a string rather than a boolean.
         */
        private String valid;

        public String getAccount() {
            return account;
        }

        public String getAdoptable() {
            return adoptable;
        }

        public List<AdoptorBean> getAdoptor() {
            return adoptor;
        }

        public ApplyTypeBean getApplyType() {
            return applyType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getDesc() {
            return desc;
        }

        public String getDropTime() {
            return dropTime;
        }

        public String getDropor() {
            return dropor;
        }

        public String getId() {
            return id;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getValid() {
            return valid;
        }

        public static class AdoptorBean implements Serializable {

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

        public static class ApplyTypeBean implements Serializable {

            private String desc;
            private String id;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A flattened person record: company, department and post come as plain name strings
         * rather than as nested objects the way LinkmanDetailBean holds them.
         */
        public static class LinkmanBean implements Serializable {

            private String code;
            private String companyName;
            private String departmentName;
            private String id;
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

            public String getId() {
                return id;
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
