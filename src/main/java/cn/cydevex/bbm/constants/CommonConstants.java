package cn.cydevex.bbm.constants;

/**
 * 公共的 常量类
 *
 */

public class CommonConstants {
    /**
     * default constructor
     */
    private CommonConstants() {
    }

    /**
     * SharedPreferences 存储名称
     */
    public static final String SP_NAME = "config";

    //分页每页展示数量
    public static final int COUNT_OF_PAGE = 20;

}
