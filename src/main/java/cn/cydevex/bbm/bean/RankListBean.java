/*
 * Holds a ranking list: a code, a message, and items that each give a rank, a value string and a
 * user with id, name and photo. Items are read-only apart from rank.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class RankListBean {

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
             * rank is an int with a setter, so code can renumber an item in place; when unset it
             * reads 0.
             */
            private int rank;
            private UserBean user;
            /**
             * value is kept as a string, so sorting or comparing it numerically needs parsing by
             * the caller.
             */
            private String value;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public UserBean getUser() {
                return user;
            }

            public String getValue() {
                return value;
            }

            public static class UserBean {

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
