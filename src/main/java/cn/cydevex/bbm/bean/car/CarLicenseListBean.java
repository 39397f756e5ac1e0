/*
 * Wraps code, message and a paged DataBean whose items each hold a date, a score and a user with
 * mobile and name. Only getters are present, so all values come from outside the class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarLicenseListBean {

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
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean {

            private String date;
            /**
             * score is a string, so arithmetic on it needs an explicit parse, which fails if the
             * text is not numeric.
             */
            private String score;
            private UserBean user;

            public String getDate() {
                return date;
            }

            public String getScore() {
                return score;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String mobile;
                private String name;

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            /**
             * Defaults to 0, like any int field left unset.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
