/*
 * Holds a code, a message and a list of items, each a creator with id, name and photoAbs. It
 * matches DailyScoreListBean's shape except that this creator also carries a name.
 */
package cn.cydevex.bbm.bean.daily;

import java.util.List;

public class ZanListBean {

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

            private CreatorBean creator;

            public CreatorBean getCreator() {
                return creator;
            }

            /**
             * Its own nested type, not shared with the creator classes of other beans, so a change
             * here does not affect them.
             */
            public static class CreatorBean {

                private String id;
                private String name;
                private String photoAbs;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPhotoAbs() {
                    return photoAbs;
                }
            }
        }
    }
}
