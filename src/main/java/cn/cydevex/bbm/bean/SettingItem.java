/*
 * Holds one settings row as four public, writable fields: left and right image resource ids, and
 * middle and right texts.
 */
package cn.cydevex.bbm.bean;

public class SettingItem {

    public int leftImgRes;
    public String midText;
    public String rightText;
    public int rightImgRes;

    public SettingItem(int leftImgRes, String midText, String rightText, int rightImgRes) {
        this.leftImgRes = leftImgRes;
        this.midText = midText;
        this.rightText = rightText;
        this.rightImgRes = rightImgRes;
    }
}
