/*
 * Wraps a code, a message and a single DataBean describing one car rather than a list, with a
 * nested cabinet object holding code and num strings. Only getters exist, so every field is null
 * until filled from outside.
 */
package cn.cydevex.bbm.bean.car;

public class CarDetailBean {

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

        private String address;
        private String brand;
        /**
         * Null when no cabinet was filled, so check it before calling getCode or getNum.
         */
        private CabinetBean cabinet;
        /**
         * Both dates are raw strings, and nothing here parses them.
         */
        private String dateAnnual;
        private String dateInsurance;
        /**
         * endable and inUse are strings, not booleans, so callers must compare their text rather
         * than test them directly.
         */
        private String endable;
        private String inUse;
        private String model;
        private String plate;
        private String remark;

        public String getAddress() {
            return address;
        }

        public String getBrand() {
            return brand;
        }

        public CabinetBean getCabinet() {
            return cabinet;
        }

        public String getDateAnnual() {
            return dateAnnual;
        }

        public String getDateInsurance() {
            return dateInsurance;
        }

        public String getEndable() {
            return endable;
        }

        public String getInUse() {
            return inUse;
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

        public static class CabinetBean {

            private String code;
            private String num;

            public String getCode() {
                return code;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
