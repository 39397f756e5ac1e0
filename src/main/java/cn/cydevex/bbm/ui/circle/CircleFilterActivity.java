/*
 * Screen that shows the activity_circle_filter layout and provides BaseActivity's request
 * callbacks without acting on any of them.
 */
package cn.cydevex.bbm.ui.circle;

import android.os.Bundle;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;

import okhttp3.Call;

public class CircleFilterActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_filter);
    }

    /**
     * All four request callbacks are empty, so a request started with this activity as callback
     * has no visible result.
     */
    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int messageType) {

    }

    @Override
    public void onReqFail(int messageType) {

    }

    @Override
    public void onFailure(Call call) {

    }
}
