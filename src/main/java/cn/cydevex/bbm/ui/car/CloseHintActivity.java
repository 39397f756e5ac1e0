/*
 * Shows a single prompt asking the user to confirm that the item named by the "num" intent extra
 * has been closed, and finishes when the close card is tapped. Views are bound with Butter Knife
 * in onCreate and unbound in onDestroy before the superclass call. The BaseActivity request
 * callbacks are empty, so this screen makes no requests through them.
 */
package cn.cydevex.bbm.ui.car;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;

import okhttp3.Call;

public class CloseHintActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.cv_close)
    CardView cvClose;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_hint);
        unbinder = ButterKnife.bind(this);
        String tip=getIntent().getStringExtra("num");
        // Builds the prompt "please confirm whether <num> is closed" by splicing the extra into
        // the fixed text.
        tvHint.setText("请确认"+tip+"是否已关好？");
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if onCreate did not reach the bind call, so the check avoids a null
        // dereference on destroy.
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int reqCode) {

    }

    @Override
    public void onReqFail(int reqCode) {

    }

    @Override
    public void onFailure(Call call) {

    }

    @OnClick(R.id.cv_close)
    public void onViewClicked() {
        finish();
    }
}
