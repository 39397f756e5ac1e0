/*
 * Loads the url extra into a WebView that keeps all navigation inside itself. The toolbar shows
 * titleName, or each page's title as it arrives when titleName is empty. With needToken set, the
 * current login token is appended as a query parameter. The back key steps back through the
 * WebView's history before leaving, and onDestroy destroys the WebView.
 */
package cn.cydevex.bbm.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import okhttp3.Call;

/**
 * Shows the page at "url" under a toolbar titled "titleName" (else the page's title). With
 * "needToken" the login token is added to the URL as token=...
 */
public class WebViewActivity extends BaseActivity {
    Toolbar toolbar;
    ProgressBar progress;
    WebView webView;
    /**
     * Null when the extra is absent, which isStringEmpty treats as empty.
     */
    private String titleName = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        String url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        if (url == null) {
            // A missing url becomes an empty string, so the contains check below has a value to
            // test.
            url = "";
        }
        if (getIntent().getBooleanExtra("needToken", false)) {
            url = url + (url.contains("?") ? "&" : "?") + "token=" + UserInfoKeeper.getToken();
        }
        toolbar.setTitle(StringUtil.isStringEmpty(titleName) ? "" : titleName);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the next line, pages are laid out at their own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only without a fixed title; each new page's title replaces the previous one.
                if (StringUtil.isStringEmpty(titleName)) {
                    toolbar.setTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first and leaves only when there is none. The
        // toolbar arrow calls onBackPressed directly, so it leaves at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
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
