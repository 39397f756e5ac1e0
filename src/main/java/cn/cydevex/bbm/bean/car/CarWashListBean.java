/*
 * Wraps a code and a paged DataBean whose items hold a creator string, a date string and a car
 * with brand and plate. Only getters are present, so values come from outside the class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarWashListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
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

            private CarBean car;
            private String creator;
            private String date;

            public CarBean getCar() {
                return car;
            }

            public String getCreator() {
                return creator;
            }

            public String getDate() {
                return date;
            }

            public static class CarBean {

                private String brand;
                private String plate;

                public String getBrand() {
                    return brand;
                }

                public String getPlate() {
                    return plate;
                }
            }
        }

        public static class PagerBean {

            /**
             * getPager returns null when no pager was filled, so check it before calling getPages;
             * an unfilled pages stays 0.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
