/*
 * Shows a web page in a WebView under a title bar, with the page address and title taken from the
 * launching intent's "url" and "title" extras and with JavaScript and DOM storage switched on.
 * Back steps through the WebView's own history before leaving the screen, whether it comes from
 * the hardware key or from the title bar's left button.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

/**
 * Shows the Alipay H5 payment page that WebH5Activity hands on (bundle "title" and "url") when the
 * Alipay client is not installed.
 */
public class AlipaysWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipays_web);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(getIntent().getStringExtra("title"));
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
