/*
 * Fragment that shows one web page in the X5 layout. onCreateView inflates the view and passes the
 * fragment arguments to getBundleExtras. onActivityCreated finds the browser layout and loads url.
 * After that, onResume reloads the page whenever a user is logged in, adding the login token
 * first, and refreshUI reloads it on demand. x5webview is assigned only in onActivityCreated, so
 * refreshUI needs that step to have run first.
 */
package com.norralia.green_apple.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.widget.X5BrowserLayout;

public class BaseH5Fragment extends BaseFragment {

    public static final String H5_TITILE = "h5_title";
    public static final String H5_URL = "h5_url";
    protected X5BrowserLayout x5webview;

    public String url, title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_base_h5, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        return rootView;
    }

    /**
     * Empty hook that runs only when arguments exist. Subclasses must set url and title here for
     * the first load in onActivityCreated to happen.
     */
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initX5WebView();
        if (!TextUtils.isEmpty(url)) {
            x5webview.loadUrl(url);
        }
    }

    public void refreshUI() {
        if (!TextUtils.isEmpty(url)) {
            x5webview.loadUrl(url);
        }
    }

    private void initX5WebView() {
        x5webview = rootView.findViewById(R.id.x5webview);
        x5webview.hideBrowserController();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The token is added only when the url has no "token" text anywhere. The separator depends
        // on whether a query already exists: "a.html" becomes "a.html?token=T", and "a.html?x=1"
        // becomes "a.html?x=1&token=T". url itself is rewritten, so later resumes take the else
        // branch and reload unchanged. Logged-out users get no reload at all.
        if (!url.contains("token") && MyApp.getInstance().isLogin()) {
            url = url + (url.contains("?") ? "&" : "?") + "token=" + MyApp.getInstance().getToken();
            x5webview.getWebView().loadUrl(url);
        } else if (MyApp.getInstance().isLogin())
            x5webview.getWebView().loadUrl(url);
    }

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
