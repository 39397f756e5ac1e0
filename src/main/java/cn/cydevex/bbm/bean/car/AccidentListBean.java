/*
 * Models a paged result: a code string plus a DataBean that holds a list of items and a pager.
 * Each item describes one record with its car, creator, dates, description and a list of photo
 * strings. Fields are only read here, and all start as null, with pages as 0, until filled from
 * outside.
 */
package cn.cydevex.bbm.bean.car;

import java.io.Serializable;
import java.util.List;

public class AccidentListBean {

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

        /**
         * Implements Serializable, as does its nested CarBean, so Java serialization of an item
         * can carry the car with it; DataBean and PagerBean do not implement it.
         */
        public static class ItemsBean implements Serializable {

            private CarBean car;
            private String createTime;
            private String creator;
            private String date;
            private String desc;
            private List<String> photoAbs;

            public CarBean getCar() {
                return car;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getDate() {
                return date;
            }

            public String getDesc() {
                return desc;
            }

            public List<String> getPhotoAbs() {
                return photoAbs;
            }

            public static class CarBean implements Serializable {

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
        }

        public static class PagerBean {

            /**
             * Stays 0 when the pager was filled without it, and getPager returns null when no
             * pager was filled at all.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
