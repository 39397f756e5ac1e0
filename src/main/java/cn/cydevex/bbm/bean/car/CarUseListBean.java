/*
 * Wraps code, message and a paged DataBean whose items each link a car, a creator and a user to a
 * period of use given by start, expected end and end times, a kilometre value and a reason. The
 * nested CarBean, CreatorBean and UserBean are separate static types, so they cannot be swapped
 * for same-named classes in sibling beans. Only getters exist, and every field stays null, with
 * pages at 0, until filled from outside.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarUseListBean {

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

            /**
             * car, creator and user are independent objects, each null when absent, so reading a
             * name needs a null check at each level: getCreator().getName() throws
             * NullPointerException if creator was never filled.
             */
            private CarBean car;
            private CreatorBean creator;
            /**
             * endExpectTime and endTime are separate strings, so one may be set while the other is
             * null, and nothing here compares them.
             */
            private String endExpectTime;
            private String endTime;
            private String kilometre;
            private String reason;
            private String startTime;
            private UserBean user;

            public CarBean getCar() {
                return car;
            }

            public CreatorBean getCreator() {
                return creator;
            }

            public String getEndExpectTime() {
                return endExpectTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getKilometre() {
                return kilometre;
            }

            public String getReason() {
                return reason;
            }

            public String getStartTime() {
                return startTime;
            }

            public UserBean getUser() {
                return user;
            }

            public static class CarBean {

                private String brand;
                private String plate;
                private String remark;

                public String getBrand() {
                    return brand;
                }

                public String getPlate() {
                    return plate;
                }

                public String getRemark() {
                    return remark;
                }
            }

            public static class CreatorBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class UserBean {

                private String id;
                private String mobile;
                private String name;

                public String getId() {
                    return id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
