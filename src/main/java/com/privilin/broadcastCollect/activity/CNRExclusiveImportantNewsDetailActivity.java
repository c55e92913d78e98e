/*
 * Shows a single news page in a WebView at the URL passed in the "detailUrl" extra, with a
 * progress bar that tracks page load. Links that are http or https load inside the same WebView
 * and all others are swallowed. The back key steps back through the WebView history before it
 * leaves the screen.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privilin.broadcastCollect.R;

public class CNRExclusiveImportantNewsDetailActivity extends BaseActivity {

    private ProgressBar progressBar;
    private WebView webView;
    private String detailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_important_news_detail);
        // Reads the URL before initView, which loads it as its last step.
        getData();
        initView();
    }

    private void getData() {
        detailUrl = getIntent().getStringExtra("detailUrl");
    }

    private void initView() {
        initTitle("央广网");
        progressBar = (ProgressBar) findViewById(R.id.load_view_pg);
        webView = (WebView) findViewById(R.id.show_detail_wv);

        WebSettings settings = webView.getSettings();
        // JavaScript is on for page content; the settings and interface removals below narrow what
        // that script can reach.
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides at 100 and otherwise shows the
                // current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 根据协议的参数，判断是否是所需要的url
                if (openWithWevView(url)) {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates on its own; only URLs that pass
                // openWithWevView are loaded explicitly, so a tel: or custom-scheme link does
                // nothing.
                return true;
            }

        });

        webView.loadUrl(detailUrl);
    }

    /**
     * True only for URLs starting with "http:" or "https:"; the check is case-sensitive, so
     * "HTTPS:" fails it.
     */
    private boolean openWithWevView(String url) {
        if (url.startsWith("http:") ||
                url.startsWith("https:"))
            return true;
        else
            return false;
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back is consumed by the WebView while it has history; otherwise the default handling
        // runs and closes the activity.
        if ((keyCoder == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCoder, event);
    }
}
