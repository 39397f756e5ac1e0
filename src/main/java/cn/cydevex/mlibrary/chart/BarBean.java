package cn.cydevex.mlibrary.chart;

/**
 * One bar of a BarVerticalChart group: its value and the name the legend shows for it.
 */
public class BarBean {
    private float num;
    private String name;

    public BarBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
