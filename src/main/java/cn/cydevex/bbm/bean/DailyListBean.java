/*
 * Holds a page of records: a code, a message, and a data block with an items list plus a pager
 * giving the page count. Each item carries its categories, company, creator, linkman, date, week,
 * desc, duration, image list and scores. Only checked and isRead have setters, so those two are
 * the only fields other code can change on an item after it is filled.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class DailyListBean {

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

        private List<ItemsBean> items;
        /**
         * pager is separate from items, and getPager returns null when it was never set, so check
         * it before calling getPages.
         */
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean {

            /**
             * Within ItemsBean, the simple names CategoryLargeBean and CategorySmallBean resolve
             * to the nested classes below, not to cn.cydevex.bbm.bean.CategorySmallBean, because a
             * member class shadows a type of the same name in the same package.
             */
            private CategoryLargeBean categoryLarge;
            private CategorySmallBean categorySmall;
            /**
             * checked is a boolean, so it starts false and changes only through setChecked or
             * whatever fills the object.
             */
            private boolean checked;
            private CompanyBean company;
            private CreatorBean creator;
            private String date;
            /**
             * daysLeft, score and scoreCurr are ints, so a missing value reads as 0 rather than
             * null.
             */
            private int daysLeft;
            private String desc;
            private String duration;
            private String editable;
            private String id;
            /**
             * imgAbs has no initializer, so null means no list was set; callers must tell that
             * apart from an empty list.
             */
            private List<String> imgAbs;
            /**
             * isRead is a String, not a boolean, and setIsRead lets code overwrite it in place on
             * an item.
             */
            private String isRead;
            private LinkmanBean linkman;
            private int score;
            private int scoreCurr;
            private String supportable;
            private String week;

            public CategoryLargeBean getCategoryLarge() {
                return categoryLarge;
            }

            public CategorySmallBean getCategorySmall() {
                return categorySmall;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public CompanyBean getCompany() {
                return company;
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

            public String getEditable() {
                return editable;
            }

            public String getId() {
                return id;
            }

            public List<String> getImgAbs() {
                return imgAbs;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public LinkmanBean getLinkman() {
                return linkman;
            }

            public int getScore() {
                return score;
            }

            public int getScoreCurr() {
                return scoreCurr;
            }

            public String getSupportable() {
                return supportable;
            }

            public String getWeek() {
                return week;
            }

            public static class CategoryLargeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CategorySmallBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CompanyBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CreatorBean {

                private String name;
                private String photo;

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }
            }

            public static class LinkmanBean {

                private String code;

                public String getCode() {
                    return code;
                }
            }
        }

        public static class PagerBean {

            /**
             * pages reads 0 both when it is unset and when there are no pages.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
