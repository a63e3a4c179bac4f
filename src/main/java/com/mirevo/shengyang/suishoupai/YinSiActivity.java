/*
 * Shows a privacy-policy page from a fixed server in a WebView under a titled bar with a back
 * button. onCreate binds the views and calls init, which creates a progress dialog, starts the
 * page load and configures the WebView. The page-finished callback closes that dialog, and the
 * back button just finishes the activity.
 */
package com.mirevo.shengyang.suishoupai;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import utils.GongGongLei;
import utils.MyProgressDialog;

public class YinSiActivity extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    private WebView MWebView;

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinsixieyi_layout);

        ButterKnife.inject(this);

        init();

    }


    private void init() {
        // The dialog stays up until onPageFinished hands it to GongGongLei.cancelPD.
        progressDialog = new MyProgressDialog(YinSiActivity.this, true, "");
        MWebView = (WebView) findViewById(R.id.YS_mWebView);
        // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does not
        // shift.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("隐私政策");
        MWebView.loadUrl("http://203.0.113.1:88/uploadfiles/随手拍隐私权政策.html");
        MWebView.getSettings().setJavaScriptEnabled(true);//允许使用js

        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        MWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存:
        MWebView.getSettings().setDomStorageEnabled(true);
        MWebView.getSettings().setSupportZoom(true);
        MWebView.getSettings().setBuiltInZoomControls(true);
        MWebView.getSettings().setSavePassword(false);   //不保存密码
        // With file access off, the page cannot read local files through file URLs.
        MWebView.getSettings().setAllowFileAccess(false);
        MWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许js打开新窗口
        MWebView.getSettings().setUseWideViewPort(true);
        MWebView.getSettings().setLoadWithOverviewMode(true);
        MWebView.getSettings().setAppCacheEnabled(false);
        MWebView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            MWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        MWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load whenever the server certificate fails validation.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog once the page has finished loading.
                GongGongLei.cancelPD(progressDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    /**
     * Only the back button is wired to this handler, so the default branch is not reached from the
     * bound views.
     */
    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
