/*
 * Shows one web page in an X5 browser layout with its bottom controller hidden. onCreate inflates
 * the layout and passes the intent extras to getBundleExtras so a subclass can fill url and title.
 * It then sets the title, treating a null title as empty, and loads url. The base getBundleExtras
 * does nothing, so without an override url stays null and nothing loads.
 */
package com.norralia.green_apple.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norralia.green_apple.R;
import com.norralia.green_apple.widget.X5BrowserLayout;

public class BaseH5Activity extends BaseActivity {
    public static final String H5_TITILE = "h5_title";
    public static final String H5_URL = "h5_url";
    protected X5BrowserLayout x5webview;

    public String url, title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_h5);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        initX5WebView();
        setTitle(title == null ? "" : title);
        setBackBtn();
        if(!TextUtils.isEmpty(url)){
            x5webview.loadUrl(url);
        }
    }

    /**
     * Hook that runs only when the intent has extras, and before the view lookup and page load.
     * Overrides set url and title here.
     */
    protected void getBundleExtras(Bundle bundle) {
    }

    private void initX5WebView() {
        x5webview = findViewById(R.id.x5webview);
        x5webview.hideBrowserController();
    }

    /**
     * Builds a client that loads every navigation in this same view and returns true so the view
     * does not handle it again. It shows the progress dialog when a page starts and hides it when
     * the page finishes.
     */
    private void setX5webview(WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideDialog();
            }
        });
    }

}
