/*
 * Holds five distinct int constants for comment item kinds, four in 100–103 and one at 5.
 */
package cn.cydevex.bbm.httputil;

public class ItemType {
    public static final int COMMENT_WITH_IMG = 100;
    public static final int COMMENT_NONE_IMG = 101;
    public static final int COMMENT_WITH_TWOIMG = 102;
    public static final int COMMENT_WITH_ONEIMG = 103;
    public static final int COMMENT = 5;

}
