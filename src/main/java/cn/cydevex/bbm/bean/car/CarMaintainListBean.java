/*
 * Wraps a code and a paged DataBean whose items record an address, company, creation time,
 * creator, start and end kilometre readings and tel, plus a car with brand and plate. All fields
 * are read-only here and stay null, or 0 for pages, until filled from outside.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarMaintainListBean {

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

            private String address;
            private CarBean car;
            private String company;
            private String createTime;
            /**
             * creator is a plain string here, while CarUseListBean and CarBespeakListBean use a
             * nested object for their creator.
             */
            private String creator;
            /**
             * Both kilometre readings are strings, so any arithmetic across them needs both parsed
             * first: parsing "1200" and "1350" and subtracting gives 150, while a null or
             * non-numeric reading makes the parse fail.
             */
            private String kilometreEnd;
            private String kilometreStart;
            private String tel;

            public String getAddress() {
                return address;
            }

            public CarBean getCar() {
                return car;
            }

            public String getCompany() {
                return company;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getKilometreEnd() {
                return kilometreEnd;
            }

            public String getKilometreStart() {
                return kilometreStart;
            }

            public String getTel() {
                return tel;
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

            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
