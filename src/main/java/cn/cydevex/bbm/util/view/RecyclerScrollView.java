/*
 * A ScrollView that takes over a vertical drag once the finger has moved farther than the system
 * touch slop, instead of leaving it to a scrolling child. It records where the touch went down and
 * measures each move against that point.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    private int touch;
    private int slop;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so the measured distance is not shifted when this view
                // scrolls its content.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = Math.abs((int) ev.getRawY() - touch);
                // With a slop of 24 px, a touch down at 500 that moves to 530 gives an offset of
                // 30, so the gesture is intercepted. Only vertical distance counts.
                if (offset > slop) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }



    private void setSlop(Context mContext) {
        slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }
}
