/*
 * Shows the operation manual by loading one remote HTML page into a WebView under the shared title
 * bar. onCreate calls ButterKnife.inject before it touches any injected field. It then shows the
 * image back arrow, sets a fixed title and hides the add button before calling init. init creates
 * the progress dialog, starts the load, configures the WebView settings and installs a client
 * whose onPageFinished closes that dialog. Any SSL certificate error cancels the load instead of
 * continuing.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import utils.GongGongLei;
import utils.MyProgressDialog;

/**
 * 操作手册
 *
 */
public class CaoZuoShouCe extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    private WebView MWebView;  //操作手册
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caozuoshouce_layout);
        ButterKnife.inject(this);
        // The title bar is shared with other screens: this one shows the image arrow, and hides
        // the add button with INVISIBLE so the button still takes up its space.
        iv_title_back_.setVisibility(View.VISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        tvMainTitle.setText("操作手册");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        init();
    }

    /**
     * 初始化mWeb
     */
    private void init() {
        // Created before the page load starts; the WebViewClient's onPageFinished passes it to
        // GongGongLei.cancelPD.
        progressDialog = new MyProgressDialog(this, true, "");
        MWebView = (WebView) findViewById(R.id.CZ_mWebView);
        MWebView.loadUrl("http://203.0.113.10:50001/APK/1.html");//加载url

        MWebView.getSettings().setJavaScriptEnabled(true);//启用支持javascript

        //不使用缓存，只从网络获取数据
        MWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets the page use DOM storage; because of the no-cache mode above, each visit still
        // fetches the page from the network.
        MWebView.getSettings().setDomStorageEnabled(true);

        MWebView.getSettings().setSupportZoom(true);
        MWebView.getSettings().setBuiltInZoomControls(true);

        //不保存密码
        MWebView.getSettings().setSavePassword(false);
        //不允许访问文件
        MWebView.getSettings().setAllowFileAccess(false);
        //在webView打开js窗口
        MWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport together with overview mode lays the page out at its own width and
        // scales it down to fit the screen.
        MWebView.getSettings().setUseWideViewPort(true);
        MWebView.getSettings().setLoadWithOverviewMode(true);
        MWebView.getSettings().setAppCacheEnabled(false);
        MWebView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets some plain-HTTP
        // subresources load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= 21) {
            MWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        MWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时不继续加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                GongGongLei.cancelPD(progressDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
    }

    /**
     * Only the back button is bound to this handler, and it finishes the activity.
     */
    @OnClick(R.id.iv_title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
        }
    }
}
