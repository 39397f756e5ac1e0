/*
 * Declares an empty class with no fields or methods.
 */
package cn.cydevex.bbm.bean;

public class GroupListMyBean {
}
