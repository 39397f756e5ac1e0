/*
 * Declares an empty public class with no fields or methods.
 */
package cn.cydevex.bbm.bean.reimburse;

public class KindSmallListBean {
}
