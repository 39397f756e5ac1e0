/*
 * Reads the longi and lati string extras. If either is empty it toasts and finishes; otherwise it
 * loads a map marker page at that position in a JavaScript-enabled WebView. A progress bar follows
 * the load and hides at 100, and the toolbar arrow acts like back.
 */
package cn.cydevex.bbm.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;

import okhttp3.Call;

/**
 * Shows the place at the "longi"/"lati" extras (a daily's or a check-in's) on the map web page.
 */
public class WebView2Activity extends BaseActivity {
    Toolbar toolbar;
    ProgressBar progress;
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        toolbar.setTitle("位置");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String longi = getIntent().getStringExtra("longi");
        String lati = getIntent().getStringExtra("lati");
        if (StringUtil.isStringEmpty(longi) || StringUtil.isStringEmpty(lati)) {
            LayoutUtil.toast("未获取到位置信息");
            finish();
            // Returning stops the WebView setup from running on an activity that is already
            // finishing.
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Worked example: progress 40 keeps the bar visible, and 100 hides it.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Longitude comes first, then latitude, joined by a comma; the extras are inserted as
        // given, without encoding.
        webView.loadUrl("https://uri.amap.com/marker?position=" + longi + "," + lati);
    }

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
