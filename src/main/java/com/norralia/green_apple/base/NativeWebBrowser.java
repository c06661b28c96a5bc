/*
 * Screen that hosts a web page in the BrowserLayout widget, inflated from
 * activity_common_web_native, and registers a script bridge named "android". The launching intent
 * supplies the title, url and bottom-bar flag. Bridge calls from the page either end the screen
 * with a result for the caller (city or pickup point) or open the payment, cart and scan screens.
 * The scan screen reports back through onActivityResult. Pause, resume and destroy are forwarded
 * to the web view, and isNeedGoBack and isNeedResume are the override points for subclasses.
 */
package com.norralia.green_apple.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.OrderConfirmModel;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.norralia.green_apple.widget.BrowserLayout;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebBrowser extends BaseActivity {
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_SHOW_BOTTOM_BAR = "BUNDLE_KEY_SHOW_BOTTOM_BAR";

    protected String mWebUrl = null;
    protected String mWebTitle = null;
    protected boolean isShowBottomBar = true;
    protected BrowserLayout mBrowserLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_native);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWebTitle = bundle.getString(BUNDLE_KEY_TITLE);
            mWebUrl = bundle.getString(BUNDLE_KEY_URL);
            // A missing flag reads as false, so callers that send extras must put true here to
            // keep the controller visible.
            isShowBottomBar = bundle.getBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR);
        }
        initViewsAndEvents();

    }

    /**
     * Call this only after setContentView, since it looks up common_web_browser_layout2. When the
     * url is empty, no bridge is registered and a toast is shown instead of a page.
     */
    protected void initViewsAndEvents() {
        mBrowserLayout = findViewById(R.id.common_web_browser_layout2);

        if (!TextUtils.isEmpty(mWebTitle)) {
            setTitle(mWebTitle);
        } else {
            setTitle("网页");
        }
        setBackBtn();
        if (!TextUtils.isEmpty(mWebUrl)) {
            LogUtils.d(mWebTitle +"====>" + mWebUrl + "======");
            mBrowserLayout.getWebView().addJavascriptInterface(new Javascriptinterface(mContext), "android");
            mBrowserLayout.loadUrl(mWebUrl);
        } else
            ToastUtils.toast(this, "获取URL地址失败");
        if (!isShowBottomBar) {
            mBrowserLayout.hideBrowserController();
        } else {
            mBrowserLayout.showBrowserController();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBrowserLayout.getWebView().onResume();
        if (isNeedResume()) {
            // Reloading happens only for subclasses whose isNeedResume returns true, and only when
            // the user is logged in. The first time, "&token=" and the token are appended and kept
            // in mWebUrl, for example "list?c=1" becomes "list?c=1&token=T", so later passes
            // reload the stored url as it is.
            if (!mWebUrl.contains("token") && MyApp.getInstance().isLogin()) {
                mWebUrl = mWebUrl + "&token=" + MyApp.getInstance().getToken();
                mBrowserLayout.loadUrl(mWebUrl);
            } else if (MyApp.getInstance().isLogin())
                mBrowserLayout.loadUrl(mWebUrl);
        }
    }

    /**
     * Shared by showScanPage in pickupGoods and by the check in onActivityResult. Both must use
     * the same value.
     */
    private int REQUEST_CODE =1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The outcome is read from "result_type". Success toasts "result_string", failure
                // toasts an error, and any other value is ignored.
                if (bundle.getInt("result_type") == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(NativeWebBrowser.this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(NativeWebBrowser.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Page script calls these methods as android.<method>(...). JSON is parsed with JSONObject,
     * absent keys give "" through optString, and a parse error is only printed. Calls that end the
     * flow use the activity's finish.
     */
    public class Javascriptinterface {

        /**
         * Read only by submitOrder. The other bridge methods use mContext or the activity
         * directly.
         */
        private Context context;

        public Javascriptinterface(Context mContext) {
            this.context = mContext;
        }

        @JavascriptInterface
        public void chooseSelfLifting(String json) {
            try {
                Logger.json(String.valueOf(json));
                JSONObject jsonObject = new JSONObject(json);
                Intent intent = new Intent();
                intent.putExtra("pointId", jsonObject.optString("pointId"));
                intent.putExtra("cityName", MyApp.currentCity);
                intent.putExtra("cityId", MyApp.currentCityId);
                intent.putExtra("pointName", jsonObject.optString("pointName"));
                setResult(RESULT_OK, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void submitOrder(String data) {
            try {
                Logger.json(String.valueOf(data));
                JSONObject jsonObject = new JSONObject(data);

                String json=jsonObject.optString("data");//这个method的key
                Gson gson=new Gson();
                OrderConfirmModel orderBean=gson.fromJson(json,OrderConfirmModel.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",orderBean);
                UIHelper.showPayListPage(context,bundle);
                finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goToCart() {
            UIHelper.showCartListPage(mContext);
        }

        @JavascriptInterface
        public void pickupGoods(String json) {
            UIHelper.showScanPage(NativeWebBrowser.this, REQUEST_CODE);
        }

        @JavascriptInterface
        public void goActivity(String json) {
            ToastUtils.toast(mContext, "点击相应活动");
        }


        @JavascriptInterface
        public void goPay(String json) {
            try {
                Log.e("Params", "json:=====>" + json);

                JSONObject jsonObject = new JSONObject(json);
                OrderConfirmModel orderConfirmModel=new OrderConfirmModel();
                Bundle bundle = new Bundle();
                orderConfirmModel.setTotal(new OrderConfirmModel.TotalBean());
                orderConfirmModel.getTotal().setAmount(Double.parseDouble(jsonObject.optString("money")));
                orderConfirmModel.setOrder(new OrderConfirmModel.OrderBean());
                orderConfirmModel.getOrder().setOrder_sn(jsonObject.optString("orderSn"));
                orderConfirmModel.getOrder().setOrder_status(0);
                bundle.putSerializable("bean",orderConfirmModel);
                UIHelper.showPayListPage(mContext,bundle);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void chooseCity(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String region_id = jsonObject.optString("region_id");//这个method的key
                String region_name = jsonObject.optString("name");

                Intent intent = new Intent();
                intent.putExtra("cityName", region_name);
                intent.putExtra("cityId", region_id);
                setResult(RESULT_OK, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goCharge(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Bundle bundle = new Bundle();
                bundle.putString("type", jsonObject.optString("type"));//这个method的key
                bundle.putString("money", jsonObject.optString("money"));
                bundle.putString("order_sn", jsonObject.optString("order_sn"));
                UIHelper.showPayListPage2(mContext, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Uses the page history for back while a previous page exists and isNeedGoBack returns
        // true. Otherwise it falls back to the normal activity back behaviour.
        if (mBrowserLayout.canGoBack() && isNeedGoBack()) {
            mBrowserLayout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isNeedGoBack() {
        return true;
    }

    public boolean isNeedResume() {
        return false;
    }

    /**
     * Requires API 23 (Android 6.0) or later. There it sets dark status-bar icons and layout under
     * the status bar and returns true. Below that it does nothing and returns false.
     */
    protected boolean isM() {
        boolean isOk = false;
        // light status bar is only available from Android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBrowserLayout.getWebView().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowserLayout.getWebView().destroy();
    }
}
