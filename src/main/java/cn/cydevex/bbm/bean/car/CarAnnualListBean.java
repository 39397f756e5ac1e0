/*
 * Wraps a code string and a DataBean whose items list holds objects with one date string each; all
 * fields stay null until filled from outside the class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarAnnualListBean {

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

            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
