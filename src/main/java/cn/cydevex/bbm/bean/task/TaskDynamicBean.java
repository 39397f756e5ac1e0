package cn.cydevex.bbm.bean.task;

import java.util.List;

public class TaskDynamicBean {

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

            private String createTime;
            private String desc;
            private ModiforBean modifor;

            public String getCreateTime() {
                return createTime;
            }

            public String getDesc() {
                return desc;
            }

            public ModiforBean getModifor() {
                return modifor;
            }

            public static class ModiforBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
