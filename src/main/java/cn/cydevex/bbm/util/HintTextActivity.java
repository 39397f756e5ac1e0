/*
 * Shows one of two texts in a WebView, chosen by the "type" extra. Type 2 loads the user agreement
 * page from the server address Constant.server builds. Any other value, including a missing extra,
 * shows the built-in PRIVACY HTML. The toolbar title follows the same choice.
 */
package cn.cydevex.bbm.util;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.httputil.Constant;

import okhttp3.Call;

/**
 * Text page of the settings: "type" 1 the privacy policy, 2 the user agreement (its web page).
 */
public class HintTextActivity extends BaseActivity {
    Toolbar toolbar;
    WebView webView;

    /**
     * The privacy text ships inside the app; changing the policy means editing this string.
     */
    private static final String PRIVACY = "<html><body style=\"padding:12px;line-height:1.6;\">"
            + "<p>本应用仅为您的日常办公提供服务，我们重视您的个人信息保护。</p>"
            + "<p>1. 账号信息：登录时使用您的账号与密码，用于识别您的身份。</p>"
            + "<p>2. 位置信息：仅在您签到或为日报添加定位时获取，用于记录签到地点。</p>"
            + "<p>3. 相机与相册：仅在您上传头像、日报或时光阁图片时使用。</p>"
            + "<p>4. 设备信息：用于登录安全校验与消息推送。</p>"
            + "<p>以上信息仅用于所在单位的办公管理，不会向第三方出售或提供。</p>"
            + "</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
        // A missing extra defaults to 1, so anything but 2 leads to the privacy page.
        int type = getIntent().getIntExtra("type", 1);
        toolbar.setTitle(type == 2 ? "用户协议" : "隐私政策");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With a plain WebViewClient set, links and redirects load inside this WebView instead of
        // opening a browser app.
        webView.setWebViewClient(new WebViewClient());
        if (type == 2) {
            webView.loadUrl(Constant.server(Constant.HTTP_URL.XIEYI));
        } else {
            // Loaded from the string with no base URL; the utf-8 encoding lets the Chinese text
            // display.
            webView.loadDataWithBaseURL(null, PRIVACY, "text/html", "utf-8", null);
        }
    }

    /**
     * Empty overrides: this screen sends no requests of its own.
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
