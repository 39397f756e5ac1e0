/*
 * Waits for a cabinet to reconnect, then asks for it to be opened. show sends a reconnect GET; any
 * reply starts a 60-second CountDownTimer that drives the donut and seconds text. When the timer
 * ends, a second GET asks to open the cabinet numbered cabinetCode, and resestFinish reports the
 * end. dismiss cancels the timer and the reconnect call.
 */
package cn.cydevex.bbm.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主动用来计时等待1分钟
 */

public class WaitResetDialog extends Dialog {

    /**
     * Total wait in ms and also the donut's max, so progress is counted in elapsed milliseconds.
     */
    private static final int TIME = 60 * 1000;//60s

    private TextView tvContant;
    private TextView tvTime;
    private DonutProgress progressBar;
    private OkHttpClient mOkHttpClent;
    private Call reconnectCall;

    private String cabinetCode;//柜子编号
    private ResetOpen resetOpen;//回调

    /**
     * Ticks every 50 ms, and progress is the elapsed time: at 45000 ms left the label reads 45秒
     * and the bar stands at 15000 of 60000.
     */
    private CountDownTimer timer = new CountDownTimer(TIME, 50) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tvContant.setText("钥匙柜异常，重连中...（需要60秒）");
            tvTime.setText(millisUntilFinished / 1000 + "秒");
            progressBar.setProgress((int)(TIME-millisUntilFinished));
        }

        @Override
        public void onFinish() {
            tvContant.setText("正在尝试开柜...");
            tvTime.setText("开柜中");
            // The bar is filled before the open request is sent; its result reaches the caller
            // only through resestFinish.
            progressBar.setProgress(TIME);

            //打开柜子
            openCabinet();
        }
    };

    private WaitResetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public WaitResetDialog(@NonNull Context context, String cabinetCode, ResetOpen resetOpen) {
        this(context, R.style.tranDialog);
        mOkHttpClent = new OkHttpClient();
        this.cabinetCode = cabinetCode;
        this.resetOpen = resetOpen;
        // The views are set up at construction, before show can start the request and the timer
        // that write to them.
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_wite_cabinet);
        setCancelable(false);

        // Without a window the views are not looked up or given their first text.
        if (getWindow() == null) {
            return;
        }

        // Hides the status bar and lets the layout extend under it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_FULLSCREEN);

        tvContant = (TextView) findViewById(R.id.tv_contant);
        tvTime = (TextView) findViewById(R.id.tv_time);
        progressBar = (DonutProgress) findViewById(R.id.pg_cricler);

        tvContant.setText("正在访问服务器，请稍后...");
        tvTime.setText("访问中");
        progressBar.setMax(TIME);
    }

    @Override
    public void show() {
        // The reconnect request starts only once the dialog is on screen, and again on each later
        // show.
        super.show();
        //重连柜子
        cabinetReconnect();
    }

    @Override
    public void dismiss() {
        // Cancelling both stops the countdown, and the reconnect callbacks then return early
        // through isCanceled, so a dismissed dialog neither starts the timer nor reports back.
        if (timer != null){
            timer.cancel();
        }
        if (reconnectCall != null){
            reconnectCall.cancel();
        }
        super.dismiss();
    }

    /**
     * 主动重连柜子
     */
    private void cabinetReconnect() {
        //1:开始重连
        Request request = new Request.Builder().get()
                .url(Constant.server("http://203.0.113.10:8399/MinaTest/servlet/CarCabinet?isReconnect=0101"))
                .build();
        reconnectCall = mOkHttpClent.newCall(request);
        reconnectCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancel from dismiss also arrives here as a failure, and it is ignored.
                if (call.isCanceled()) {
                    return;
                }
                LayoutUtil.toasty("服务器错误",5);
                if (resetOpen != null){
                    // OkHttp runs these callbacks on a worker thread, not the UI thread, and the
                    // listener gets the dialog so it can close it.
                    resetOpen.resestFinish(WaitResetDialog.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is never read, so closing it releases the connection. The status code
                // is not checked, so any server reply starts the wait.
                response.close();
                if (call.isCanceled()) {
                    return;
                }
                timer.start();//1分钟重连成功后开柜
            }
        });
    }

    /**
     * 开柜
     */
    private void openCabinet() {
        Request request = new Request.Builder().get()
                .url(Constant.server("http://203.0.113.10:8399/MinaTest/servlet/CarCabinet?carCabinetNo=" + cabinetCode))
                .build();
        mOkHttpClent.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LayoutUtil.toasty("网络或服务器错误",5);
                if (resetOpen != null){
                    resetOpen.resestFinish(WaitResetDialog.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Success and failure both end in resestFinish, so the caller can only tell them
                // apart by the toast shown on failure.
                response.close();
                if (resetOpen != null){
                    resetOpen.resestFinish(WaitResetDialog.this);
                }
            }
        });
    }

    /**
     * Called once the whole reconnect and open sequence has ended, or when the reconnect request
     * fails.
     */
    public interface ResetOpen {
        void resestFinish(WaitResetDialog dialog);
    }
}
