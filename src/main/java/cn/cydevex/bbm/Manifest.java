/*
 * Exposes the name of the custom push-message permission as a compile-time string constant.
 */
package cn.cydevex.bbm;

/**
 * Manifest类 对应 AndroidManifest.xml 中声明的常量
 */
public final class Manifest {

    public static final class permission {
        /**
         * 处理推送消息的权限
         */
        public static final String PROCESS_PUSH_MSG = "cn.cydevex.bbm.permission.PROCESS_PUSH_MSG";
    }
}
