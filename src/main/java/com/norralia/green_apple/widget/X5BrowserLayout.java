/*
 * Builds the same layout as BrowserLayout, but with the X5 WebView and WebViewClient classes, and
 * reuses BrowserLayout's button factory. These are different types from the system WebView
 * classes, so getWebView returns the X5 type. Behaviour changes made to BrowserLayout must be
 * repeated here by hand.
 */
package com.norralia.green_apple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 WebView 加底部的 后退/前进 栏
 */
public class X5BrowserLayout extends LinearLayout {
    private WebView mWebView;
    private LinearLayout mBrowserController;

    public X5BrowserLayout(Context context) {
        this(context, null);
    }

    public X5BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Must be the X5 WebViewClient; a system client does not fit this WebView type.
        mWebView.setWebViewClient(new WebViewClient());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mBrowserController = new LinearLayout(context);
        // Uses BrowserLayout's static factory, so both layouts' buttons share the same padding and
        // equal widths.
        mBrowserController.addView(BrowserLayout.createButton(context, "后退", new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }));
        mBrowserController.addView(BrowserLayout.createButton(context, "前进", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goForward();
            }
        }));
        // Added after the WebView, so the bar sits below the page.
        addView(mBrowserController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void showBrowserController() {
        mBrowserController.setVisibility(VISIBLE);
    }

    public void hideBrowserController() {
        mBrowserController.setVisibility(GONE);
    }
}
