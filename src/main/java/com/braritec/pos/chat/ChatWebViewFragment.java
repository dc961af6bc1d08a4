package com.braritec.pos.chat;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;

/**
 * Shows the support chat page of the logged-in business. The application listens on the same
 * chat service through a WebSocket at getBasePath().
 */
public class ChatWebViewFragment extends BaseFragment {

    private WebView mWebView;

    /**
     * WebSocket address of the chat service: the server root with ws in place of http.
     */
    public static String getBasePath() {
        return Constant.SERVER.replaceFirst("^http", "ws") + "/chat/socket";
    }

    public static String getChatPageUrl() {
        return Constant.SERVER + "/chat/?biz_uuid=" + PosApplication.getBusinessId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_chat_webview;
    }

    @Override
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // links inside the chat stay in this view
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.chat_title));
        mWebView.loadUrl(getChatPageUrl());
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }
}
