/*
 * Holds a code, a message and a list of items with a bubble count, an id and a name. Unlike most
 * sibling beans, the item type has a setter for every field, so entries can be changed in place
 * after loading.
 */
package cn.cydevex.bbm.bean.daily;

import java.util.List;

public class GroupListBobbleBean {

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

            /**
             * Primitive int: absent reads as 0, and setBubble accepts any int, negative values
             * included.
             */
            private int bubble;
            private String id;
            private String name;

            public int getBubble() {
                return bubble;
            }

            public void setBubble(int bubble) {
                this.bubble = bubble;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
