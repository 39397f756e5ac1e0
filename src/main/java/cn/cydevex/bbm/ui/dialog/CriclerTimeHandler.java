/*
 * Runs a countdown on a Handler: each message adds DELAY ms to the elapsed time, redraws the donut
 * and the seconds label, and posts the next message until allTime is reached, when the listener is
 * told once. Nothing here posts the first message, so the caller must send WHAT to start, and
 * reset stops the ticks and rewinds.
 */
package cn.cydevex.bbm.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

public class CriclerTimeHandler extends Handler {

    public static final int WHAT = 820;
    /**
     * Tick length in ms, added to nowTime on each message; allTime must be in the same unit.
     */
    public static final int DELAY = 20;

    private int allTime;
    private int nowTime = 0;
    private DonutProgress progressBar;
    private TextView tvTime;
    private HandlerEnd handlerEnd;

    public CriclerTimeHandler(int allTime, DonutProgress progressBar, TextView tvTime, HandlerEnd handlerEnd) {
        this.allTime = allTime;
        this.progressBar = progressBar;
        this.progressBar.setMax(allTime);
        this.tvTime = tvTime;
        this.handlerEnd = handlerEnd;
    }

    public void reset(){
        removeMessages(WHAT);
        progressBar.setMax(allTime);
        progressBar.setProgress(0);
        tvTime.setText(String.valueOf(allTime / 1000).concat("秒"));
        nowTime = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message reaching this handler counts as one tick, whatever its what value.
        nowTime += DELAY;
        if (nowTime >= allTime) {
            progressBar.setProgress(allTime);
            removeMessages(WHAT);
            if (handlerEnd != null) {
                handlerEnd.timeFinish();
            }
        } else {
            // The seconds shown are rounded up by the +1: with allTime 60000 and nowTime 20,
            // (59980 / 1000) + 1 gives 60秒.
            tvTime.setText(String.valueOf(((allTime - nowTime) / 1000) + 1).concat("秒"));
            progressBar.setProgress(nowTime);
            sendEmptyMessageDelayed(WHAT, DELAY);
        }
    }

    public interface HandlerEnd {
        void timeFinish();
    }


}
