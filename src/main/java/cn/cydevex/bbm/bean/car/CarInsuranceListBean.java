/*
 * Wraps a code and a DataBean whose items list describes entries with company, date, num, tel and
 * a list of photo strings; there is no pager.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarInsuranceListBean {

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

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String company;
            private String date;
            private String num;
            /**
             * getPhotoAbs returns this list itself, not a copy, and it is null rather than empty
             * when never filled.
             */
            private List<String> photoAbs;
            private String tel;

            public String getCompany() {
                return company;
            }

            public String getDate() {
                return date;
            }

            public String getNum() {
                return num;
            }

            public List<String> getPhotoAbs() {
                return photoAbs;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
