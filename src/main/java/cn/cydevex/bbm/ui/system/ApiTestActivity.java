/*
 * Shows a layout holding a Lottie animation that starts playing on creation. All four request
 * callbacks required by BaseActivity are empty, so this screen reacts to no network events.
 */
package cn.cydevex.bbm.ui.system;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;

import okhttp3.Call;

public class ApiTestActivity extends BaseActivity {
    @BindView(R.id.lottie)
    LottieAnimationView lottie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_test);
        ButterKnife.bind(this);
        // Starts only after binding has filled lottie.
        lottie.playAnimation();
    }

    @Override
    public void onReqSuc(int actionId) {

    }

    @Override
    public void onReqFail(int actionId) {

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onFailure(Call call) {

    }
}
