/*
 * Gives each list item position a divider built with Y_DividerBuilder, adding white right and
 * bottom lines through the Y_DividerItemDecoration base class.
 */
package cn.cydevex.bbm.util.divider;

import android.content.Context;
import android.graphics.Color;

public class DividerLine extends Y_DividerItemDecoration {
    public DividerLine(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // The position's remainder by 2 picks the branch, so position 4 gives 0 and 7 gives 1.
        // Both branches build the same right and bottom lines, so even and odd items look alike.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true,Color.WHITE,5,0,0)
                        .setBottomSideLine(true,Color.WHITE,5,0,0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true,Color.WHITE,5,0,0)
                        .setBottomSideLine(true,Color.WHITE,5,0,0)
                        .create();
                break;
            case 2:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true,Color.WHITE,5,0,0)
                        .setBottomSideLine(true,Color.WHITE,5,0,0)
                        .create();
                break;
            case 3:
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true,Color.WHITE,5,0,0)
                        .create();
                break;
        }
        // Stays null when no case matches; for a negative position, % 2 gives -1.
        return divider;
    }
}
