/*
 * Shows a web page in a WebView, taking the address from the launching intent's "url" extra, with
 * JavaScript and DOM storage enabled. Each non-empty page title replaces the title bar text. A
 * loading dialog is shown from page start until page finish. A missing or empty URL leaves a
 * configured but blank view.
 */
package com.belvilor.wallpaper.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.http.OKhttpRequest;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private TitleBuilder titleBuilder;
    private String url;

    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_web_view);
        // The title bar is kept in a field so the chrome client can set its title once a page
        // reports one.
        titleBuilder = new TitleBuilder(this)
                .isImmersive(true)
                .setLeftIcoShow()
                .setLeftIcoColor(R.color.home_title_color)
                .setTitleTextColor(R.color.home_title_color);
    }

    @Override
    public void initListener() throws Exception {

    }

    @Override
    public void initData() throws Exception {
        url = getIntent().getStringExtra("url");
        // url must be read before setWebView, which loads it.
        setWebView();
    }

    @Override
    public void onClick(View view) {

    }

    private void setWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(mChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Pages get no file access: file:///android_asset pages still load, but no page reads the
        // app's other files.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        // The clients and settings are applied even when the URL is empty, so a null or empty
        // extra only skips the load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("webUrl", "url=" + url);
        // The initial request carries the extra headers built by OKhttpRequest.headParmas with an
        // empty argument.
        webView.loadUrl(url, OKhttpRequest.headParmas(""));
    }

    WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Empty titles are ignored, so the bar keeps its previous text.
            if (titleBuilder != null && !TextUtils.isEmpty(title)) {
                titleBuilder.setTitle(title);
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the default implementation cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading dialog is not shown once the activity is finishing.
            if (!isFinishing()) {
                showLoadingDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissed on every finish, so each start and finish pair opens and closes the
            // dialog.
            dismissDialog();
        }

    };


}
