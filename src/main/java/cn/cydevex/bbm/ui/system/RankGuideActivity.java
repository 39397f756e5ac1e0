/*
 * Shows one guide image, chosen by the string extra "type", under a toolbar titled 攻略 whose back
 * arrow leaves the screen.
 */
package cn.cydevex.bbm.ui.system;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;

import okhttp3.Call;

/**
 * 攻略
 */
public class RankGuideActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;
    /**
     * Used when the intent carries no extras at all.
     */
    String type = "0"; //0=排名攻略

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_guide);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
        }
        // Decoded before the switch as the fallback, so any type other than "0" or "1", for
        // example "2", shows the rank guide image.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.rankguide);
        switch (type) {
            case "0":
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.rankguide);
                break;
            case "1":
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.stepdesc);
                break;
        }
        ivGuide.setImageBitmap(bitmap);   //设置图片
        // The toolbar is set up after the image, and its title and back arrow do not depend on
        // type.
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle("攻略");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onReqSuc(int reqType) {

    }

    @Override
    public void onReqFail(int msg_reqType) {

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onFailure(Call call) {

    }
}
