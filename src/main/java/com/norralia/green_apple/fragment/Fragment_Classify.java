/*
 * Shows a category web page in the inherited web view and reloads it on every resume. When the
 * user is logged in, the page address carries the login token. Arguments may supply title and url,
 * but onResume rebuilds url before loading, so the argument value is replaced. A JavaScript bridge
 * registered under the name android lets the page call goToCart, which switches MainActivity to
 * its cart.
 */
package com.norralia.green_apple.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norralia.green_apple.R;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseH5Fragment;

public class Fragment_Classify extends BaseH5Fragment {


    public static Fragment_Classify newInstance(Bundle bundle) {
        Fragment_Classify h5Fragment = new Fragment_Classify();
        // The bundle may be null, and onCreateView reads it only when it is not.
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_classic, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists, so scripts on any page loaded afterward can reach
        // the bridge as the global object android.
        x5webview.getWebView().addJavascriptInterface(new javascriptinterface(getActivity()), "android");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The address depends on login state: the token parameter appears only when logged in, and
        // supplier_id is appended in both cases.
        if (!MyApp.getInstance().isLogin()) {
            url = "https://shop.example/app/classification.html" + "?transfer_key=TRANSFER_KEY_PLACEHOLDER&supplier_id="+MyApp.supplier_id;
        } else {
            url = "https://shop.example/app/classification.html" + "?token=" + MyApp.getInstance().getToken() + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&supplier_id="+MyApp.supplier_id;
        }
        // The regex replaces the token value, up to the next & or the end, with *** before
        // logging, so the token does not appear in the log.
        Logger.e("HTML_CLASSIFICATION==============>" + url.replaceAll("token=[^&]*", "token=***"));
        // Loading on each resume means the page reflects any login-state change made while the
        // fragment was away.
        x5webview.getWebView().loadUrl(url);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // A missing key yields an empty string rather than null.
        title = bundle.getString("h5_title", "");
        url = bundle.getString("h5_url", "");
    }

    public class javascriptinterface {
        private Context context;

        public javascriptinterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void goToCart() {
            // Reads the enclosing fragment's current activity instead of the stored context. If
            // the activity is null or not a MainActivity, the call does nothing.
            Activity activity = Fragment_Classify.this.getActivity();
            if (activity instanceof MainActivity) {
                MainActivity main = (MainActivity) activity;
                main.switchCart();
            }
        }
    }

}
