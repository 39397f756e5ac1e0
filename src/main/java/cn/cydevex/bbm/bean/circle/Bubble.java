/*
 * Mutable holder of five int counters inside one DataBean, each set and read independently through
 * its own setter and getter.
 */
package cn.cydevex.bbm.bean.circle;

public class Bubble {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference, so passing null makes getData return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int fundToBeAdopt;
        private int reimToBeAdopt1;
        private int reimToBeAdopt2;
        private int reimToBeAdopt3;
        /**
         * reimToBeAdoptAll is stored, not derived: setting the three numbered counters to 2, 3 and
         * 4 leaves it at 0 until setReimToBeAdoptAll is called, so any relation to the numbered
         * counters must be kept by the caller.
         */
        private int reimToBeAdoptAll;

        public int getFundToBeAdopt() {
            return fundToBeAdopt;
        }

        public void setFundToBeAdopt(int fundToBeAdopt) {
            this.fundToBeAdopt = fundToBeAdopt;
        }

        public int getReimToBeAdopt1() {
            return reimToBeAdopt1;
        }

        public void setReimToBeAdopt1(int reimToBeAdopt1) {
            this.reimToBeAdopt1 = reimToBeAdopt1;
        }

        public int getReimToBeAdopt2() {
            return reimToBeAdopt2;
        }

        public void setReimToBeAdopt2(int reimToBeAdopt2) {
            this.reimToBeAdopt2 = reimToBeAdopt2;
        }

        public int getReimToBeAdopt3() {
            return reimToBeAdopt3;
        }

        public void setReimToBeAdopt3(int reimToBeAdopt3) {
            this.reimToBeAdopt3 = reimToBeAdopt3;
        }

        public int getReimToBeAdoptAll() {
            return reimToBeAdoptAll;
        }

        public void setReimToBeAdoptAll(int reimToBeAdoptAll) {
            this.reimToBeAdoptAll = reimToBeAdoptAll;
        }
    }
}
