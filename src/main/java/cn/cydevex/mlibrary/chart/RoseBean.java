package cn.cydevex.mlibrary.chart;

/**
 * One petal of a NightingaleRoseChart. The callers name its fields to the chart:
 * setData(RoseBean.class, "count", "ClassName", list).
 */
public class RoseBean {
    private float count;
    private String ClassName;

    public RoseBean(float count, String ClassName) {
        this.count = count;
        this.ClassName = ClassName;
    }
}
