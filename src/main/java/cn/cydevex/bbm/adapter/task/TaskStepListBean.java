/*
 * Holds a result made of a code, a message and a data block. The data block's items list has one
 * entry per step, each with id, target, end, status text and an editable flag, all stored as
 * strings. Only getters exist, so callers can read these values but not change them.
 */
package cn.cydevex.bbm.adapter.task;

import java.util.List;

public class TaskStepListBean {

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
         * items is null, not empty, when it was never set, so callers need a null check before
         * iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String editable;
            private String end;
            private String id;
            private String statusText;
            private String target;

            public String getEditable() {
                return editable;
            }

            public String getEnd() {
                return end;
            }

            public String getId() {
                return id;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
