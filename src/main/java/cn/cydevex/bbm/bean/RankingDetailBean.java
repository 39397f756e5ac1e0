/*
 * Holds a code and a data block of score figures (average daily, my daily, task and task average)
 * plus items. Each item has a name, type, rank, rankDiff and detail. Every score and rank is a
 * string, not a number.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class RankingDetailBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of these four scores is a separate string, so numeric use needs parsing and a null
         * check.
         */
        private String averageDailyScore;
        private List<ItemsBean> items;
        private String myDailyScore;
        private String taskScore;
        private String taskScoreAverage;

        public String getAverageDailyScore() {
            return averageDailyScore;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getMyDailyScore() {
            return myDailyScore;
        }

        public String getTaskScore() {
            return taskScore;
        }

        public String getTaskScoreAverage() {
            return taskScoreAverage;
        }

        public static class ItemsBean {

            private String detail;
            private String name;
            private String rank;
            /**
             * rankDiff is also a string, so the sign or size of the change is known only after the
             * caller parses it.
             */
            private String rankDiff;
            private String type;

            public String getDetail() {
                return detail;
            }

            public String getName() {
                return name;
            }

            public String getRank() {
                return rank;
            }

            public String getRankDiff() {
                return rankDiff;
            }

            public String getType() {
                return type;
            }
        }
    }
}
