/*
 * Holds a code and a paged list of messages, each with text, time, an id, a forward string, a
 * param string and a read string. The read field is the only one with a setter, so it alone can
 * change after loading.
 */
package cn.cydevex.bbm.bean.info;

import java.util.List;

public class MsgListBean {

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

            private String message;
            private String createTime;
            /**
             * forward and param are plain strings that this class neither parses nor validates.
             */
            private String forward;
            private String id;
            private String param;
            /**
             * Text, not a boolean; setRead changes only this in-memory item.
             */
            private String read;

            public String getMessage() {
                return message;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getForward() {
                return forward;
            }

            public String getId() {
                return id;
            }

            public String getParam() {
                return param;
            }

            public String getRead() {
                return read;
            }

            public void setRead(String read) {
                this.read = read;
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
