/*
 * Stacks a system WebView above a bar of back and forward buttons in a vertical LinearLayout. The
 * WebView has height 0 and weight 1, so it fills whatever space the bar leaves. The bar can be
 * shown or hidden, and getWebView lets callers apply further settings.
 */
package com.norralia.green_apple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 系统 WebView 加底部的 后退/前进 栏
 */
public class BrowserLayout extends LinearLayout {
    private WebView mWebView;
    private LinearLayout mBrowserController;

    public BrowserLayout(Context context) {
        // Delegates to the two-argument constructor, so creating the view in code or from XML
        // builds the same child views.
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the WebView take all vertical space left over after the bar
        // is measured.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mBrowserController = new LinearLayout(context);
        mBrowserController.addView(createButton(context, "后退", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through goBack(), so any change to that method also changes the button;
                // forward calls the WebView directly.
                goBack();
            }
        }));
        mBrowserController.addView(createButton(context, "前进", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goForward();
            }
        }));
        addView(mBrowserController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Static and package-private so X5BrowserLayout can reuse it. Each button gets width 0 and
     * weight 1, so the buttons in the bar share its width equally.
     */
    static TextView createButton(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The cast truncates 10 dp: density 1.5 gives 15 px, and density 2.625 gives 26 px rather
        // than 26.25.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Lets a caller decide whether the back key should step back through page history.
     */
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void showBrowserController() {
        mBrowserController.setVisibility(VISIBLE);
    }

    /**
     * GONE frees the bar's space, and the weighted WebView grows to fill it.
     */
    public void hideBrowserController() {
        mBrowserController.setVisibility(GONE);
    }
}
