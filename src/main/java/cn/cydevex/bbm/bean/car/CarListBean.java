/*
 * Wraps code, message and a DataBean listing items, each describing one car by strings for
 * address, brand, model, plate, remark, use and bespeak, plus four pairs of warning fields. There
 * is no pager, so the list is not split into pages here. All fields are strings with getters only,
 * filled from outside the class.
 */
package cn.cydevex.bbm.bean.car;

import java.util.List;

public class CarListBean {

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

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String address;
            /**
             * bespeak and use are strings, and nothing here limits them to fixed values.
             */
            private String bespeak;
            private String brand;
            private String id;
            /**
             * Each isWarning field pairs with the warningInfo field of the same suffix: Annual,
             * Insurance, Maintain and Wash. Both are strings, so a flag is matched by its text
             * rather than tested as a boolean, and either may be null.
             */
            private String isWarningAnnual;
            private String isWarningInsurance;
            private String isWarningMaintain;
            private String isWarningWash;
            private String model;
            private String plate;
            private String remark;
            private String use;
            /**
             * Null unless filled, even when the matching isWarning field is set, since nothing
             * here links the two.
             */
            private String warningInfoAnnual;
            private String warningInfoInsurance;
            private String warningInfoMaintain;
            private String warningInfoWash;

            public String getAddress() {
                return address;
            }

            public String getBespeak() {
                return bespeak;
            }

            public String getBrand() {
                return brand;
            }

            public String getId() {
                return id;
            }

            public String getIsWarningAnnual() {
                return isWarningAnnual;
            }

            public String getIsWarningInsurance() {
                return isWarningInsurance;
            }

            public String getIsWarningMaintain() {
                return isWarningMaintain;
            }

            public String getIsWarningWash() {
                return isWarningWash;
            }

            public String getModel() {
                return model;
            }

            public String getPlate() {
                return plate;
            }

            public String getRemark() {
                return remark;
            }

            public String getUse() {
                return use;
            }

            public String getWarningInfoAnnual() {
                return warningInfoAnnual;
            }

            public String getWarningInfoInsurance() {
                return warningInfoInsurance;
            }

            public String getWarningInfoMaintain() {
                return warningInfoMaintain;
            }

            public String getWarningInfoWash() {
                return warningInfoWash;
            }
        }
    }
}
