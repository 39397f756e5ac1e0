/*
 * Holds a data block describing an app release: name, info text, remark, a url, and two doubles
 * for the current and minimum version. Only getters exist, and versionCurr and versionMin read 0.0
 * when never set.
 */
package cn.cydevex.bbm.bean;

public class AppUpdateInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String info;
        private String name;
        private String remark;
        private String url;
        private double versionCurr;
        private double versionMin;

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }

        public double getVersionCurr() {
            return versionCurr;
        }

        public double getVersionMin() {
            return versionMin;
        }
    }
}
