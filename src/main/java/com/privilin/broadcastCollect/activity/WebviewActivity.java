/*
 * Hosts one WebView for both plain pages and the body editor. onCreate reads the extras, shows 完成
 * and adds the "android" bridge only in editor mode, then loads the url. The bridge and 完成 share
 * the content field, which holds the latest HTML the page sent. Loading drives the progress bar
 * and, when no name was given, the title.
 */
package com.privilin.broadcastCollect.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

/**
 * Shows the web page of extra "url" under the title of extra "name" (the page's own title when
 * there is none). Started with extra "content" it is the body editor: the page reads the HTML to
 * edit through window.android.getContent() and hands back each change through
 * window.android.setContent(html); 完成 returns the last HTML as RESULT_OK with "editText".
 */
public class WebviewActivity extends BaseActivity {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CONTENT = "content";
    public static final String RESULT_EDIT_TEXT = "editText";

    protected WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;
    private String name;
    /**
     * The HTML being edited; only used when the screen is the editor.
     */
    private String content;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        name = intent.getStringExtra(EXTRA_NAME);
        String url = intent.getStringExtra(EXTRA_URL);
        // Editor mode depends on the extra being present, so a content extra that is null still
        // opens the editor, starting from "".
        boolean editor = intent.hasExtra(EXTRA_CONTENT);
        content = intent.getStringExtra(EXTRA_CONTENT);

        initTitle(name == null ? "" : name);
        titleTv = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview);

        TextView doneTv = (TextView) findViewById(R.id.webview_done);
        if (editor) {
            doneTv.setVisibility(View.VISIBLE);
            doneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Returns whatever the page last passed to setContent, or the original content
                    // if the page never called it.
                    data.putExtra(RESULT_EDIT_TEXT, content == null ? "" : content);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } else {
            doneTv.setVisibility(View.GONE);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A wide viewport with overview mode fits a desktop-width page to the screen's width.
        settings.setLoadWithOverviewMode(true);
        if (editor) {
            // Outside editor mode the page gets no window.android at all.
            webView.addJavascriptInterface(new EditorBridge(), "android");
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at 100 and shows again when a new load starts.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title never replaces a name that was passed in; with no name, each loaded
                // page's title is shown.
                if (TextUtils.isEmpty(name) && title != null) {
                    titleTv.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this WebView; other schemes are not opened.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                // Returning true cancels the default handling for every URL, so http and https
                // links load only through the call above.
                return true;
            }
        });
        if (TextUtils.isEmpty(url)) {
            // An empty url shows a message and leaves a blank page; the screen stays open.
            showMsg("网页地址为空");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * What the editor page calls, as window.android.
     */
    private class EditorBridge {
        @JavascriptInterface
        public String getContent() {
            return content == null ? "" : content;
        }

        @JavascriptInterface
        public void setContent(String html) {
            content = html;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the page history and closes the screen only from the first
        // page.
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
}
