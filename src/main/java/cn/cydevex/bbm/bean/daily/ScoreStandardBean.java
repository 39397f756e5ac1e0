/*
 * Holds a code and a list of items, each a description paired with a score.
 */
package cn.cydevex.bbm.bean.daily;

import java.util.List;

public class ScoreStandardBean {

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

            private String desc;
            /**
             * The score is kept as a string, not a number, so sorting or summing needs parsing
             * first.
             */
            private String score;

            public String getDesc() {
                return desc;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
