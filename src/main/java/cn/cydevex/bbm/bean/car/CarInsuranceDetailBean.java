/*
 * Declares an empty class with no fields or methods, so instances hold no data.
 */
package cn.cydevex.bbm.bean.car;

public class CarInsuranceDetailBean {
}
