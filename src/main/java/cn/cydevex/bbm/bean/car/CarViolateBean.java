/*
 * Wraps code, message and a paged DataBean that keeps an explainUrl string beside the list. Each
 * item ties a car and a violator to a date, reason, status, deduct and overdue values and a
 * dealable field, all strings. Nothing here assigns a field, so values arrive from outside the
 * class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarViolateBean {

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

        /**
         * Held once in DataBean beside the items, not once per item.
         */
        private String explainUrl;
        private List<ItemsBean> items;
        private PagerBean pager;

        public String getExplainUrl() {
            return explainUrl;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean {

            private CarBean car;
            private String date;
            /**
             * dealable, overdue and status are strings, not booleans or enums, so callers compare
             * their text; a null here throws if compared as field.equals(text) but not as
             * text.equals(field).
             */
            private String dealable;
            /**
             * deduct is text, so a sum over items needs each value parsed: "3" and "6" parse to a
             * total of 9.
             */
            private String deduct;
            private String id;
            private String overdue;
            private String reason;
            private String status;
            private ViolatorBean violator;

            public CarBean getCar() {
                return car;
            }

            public String getDate() {
                return date;
            }

            public String getDealable() {
                return dealable;
            }

            public String getDeduct() {
                return deduct;
            }

            public String getId() {
                return id;
            }

            public String getOverdue() {
                return overdue;
            }

            public String getReason() {
                return reason;
            }

            public String getStatus() {
                return status;
            }

            public ViolatorBean getViolator() {
                return violator;
            }

            public static class CarBean {

                private String brand;
                private String model;
                private String plate;

                public String getBrand() {
                    return brand;
                }

                public String getModel() {
                    return model;
                }

                public String getPlate() {
                    return plate;
                }
            }

            public static class ViolatorBean {

                private String name;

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
