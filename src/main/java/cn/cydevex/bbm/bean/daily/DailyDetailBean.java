/*
 * Models one detailed record: a code and message at the top, and a DataBean with amount,
 * categories, company, creator, dates, description, images, a linkman, a location and score
 * fields. DataBean and all its nested types implement Serializable while the outer class does not,
 * so only the DataBean subtree can go through Java serialization. Every field has only a getter.
 */
package cn.cydevex.bbm.bean.daily;

import java.io.Serializable;
import java.util.List;

public class DailyDetailBean {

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
     * Serializing this object also needs the runtime classes of the imgAbs and imgRel lists to be
     * serializable, since List itself is not. No serialVersionUID is declared, so the JVM computes
     * one from the class shape; adding or removing a field changes it, and instances serialized
     * before will no longer deserialize.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored as text, so any arithmetic on it needs explicit parsing by the caller.
         */
        private String amount;
        private CategoryLargeBean categoryLarge;
        private CategorySmallBean categorySmall;
        private CompanyBean company;
        private String createTime;
        private CreatorBean creator;
        private String date;
        /**
         * Primitive ints such as this and the score fields read 0 when absent, with no way to tell
         * absent from a true zero.
         */
        private int daysLeft;
        private String desc;
        /**
         * Text here, while DailyDurationBean's items hold a field of the same name as a double.
         */
        private String duration;
        private String id;
        /**
         * Two separate string lists; nothing in this class ties their sizes or orders together.
         */
        private List<String> imgAbs;
        private List<String> imgRel;
        private LinkmanBean linkman;
        private LocationBean location;
        /**
         * A string rather than a boolean; callers compare its text.
         */
        private String read;
        private int score;
        /**
         * Kept apart from score; this class computes no relation between the two.
         */
        private int scoreCurr;

        public String getAmount() {
            return amount;
        }

        public CategoryLargeBean getCategoryLarge() {
            return categoryLarge;
        }

        public CategorySmallBean getCategorySmall() {
            return categorySmall;
        }

        public CompanyBean getCompany() {
            return company;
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

        public int getDaysLeft() {
            return daysLeft;
        }

        public String getDesc() {
            return desc;
        }

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public List<String> getImgAbs() {
            return imgAbs;
        }

        public List<String> getImgRel() {
            return imgRel;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getRead() {
            return read;
        }

        public int getScore() {
            return score;
        }

        public int getScoreCurr() {
            return scoreCurr;
        }

        public static class CategoryLargeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class CategorySmallBean implements Serializable {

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

        public static class CompanyBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CreatorBean implements Serializable {

            private String id;
            private String name;
            /**
             * This creator type exposes photo, while the creator types in the comment and zan list
             * beans expose photoAbs instead.
             */
            private String photo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }
        }

        public static class LinkmanBean implements Serializable {

            private String code;
            private String departmentName;
            private String id;
            private String name;

            public String getCode() {
                return code;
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
        }

        public static class LocationBean implements Serializable {

            private String address;
            private String id;
            /**
             * lati and longi are strings, so any numeric use needs parsing, which throws
             * NumberFormatException on malformed text.
             */
            private String lati;
            private String longi;

            public String getAddress() {
                return address;
            }

            public String getId() {
                return id;
            }

            public String getLati() {
                return lati;
            }

            public String getLongi() {
                return longi;
            }
        }
    }
}
