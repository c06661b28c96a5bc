/*
 * Web screen that shows a page for the current city, with a city chooser in the title bar and a
 * retry text for when no supplier is found. Each time the city is set or retried, getSupplierInfo
 * asks the server for that city's supplier. On success it stores the supplier id in MyApp, hides
 * tvNoSupp and, 300 ms later, builds the page URL from token, city, location and supplier id and
 * loads it. On failure or error it shows tvNoSupp and sets MyApp.supplier_id to "-1". City,
 * location, token and supplier id are all held in MyApp statics.
 */
package com.norralia.green_apple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.models.SupplierInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.norralia.green_apple.widget.X5BrowserLayout;

public class FreshAddressActivity extends BaseWebActivity {

    /**
     * Request code passed to the city chooser and matched in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_CITY_CODE = 1000;
    private TextView tvNoSupp;
    /**
     * Retries left after request errors; it is shared by all calls in this activity and never
     * refilled, so at most three automatic retries happen over the activity's life.
     */
    private int count = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvNoSupp = (TextView) findViewById(R.id.tvNoSupp);
        // tvRight shows the current city and opens the chooser, passing the token and the located
        // city as its starting point.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("" + MyApp.currentCity);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showChooseCityPage(FreshAddressActivity.this, MyApp.getInstance().getToken(), MyApp.currentLocationCityId, MyApp.currentLocationCity, REQUEST_CHOOSE_CITY_CODE);
            }
        });
        tvNoSupp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual retry for the city now in MyApp; it works regardless of how many
                // automatic retries remain.
                getSupplierInfo(MyApp.currentCityId);
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        setBackBtn();
        // The browser layout is bound here, but the page itself is loaded later, once
        // getSupplierInfo succeeds.
        mBrowserLayout = (X5BrowserLayout) findViewById(R.id.common_web_browser_layout2);

        tvLeft.setText("完成");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(mWebTitle)) {
            setTitle(mWebTitle);
        } else {
            setTitle("网页");
        }

        // Only registers the JavaScript bridge; no page is loaded from whatever mWebUrl holds at
        // this point.
        if (!TextUtils.isEmpty(mWebUrl)) {
            LogUtils.d(mWebTitle + "====>" + mWebUrl + "======");
            mBrowserLayout.getWebView().addJavascriptInterface(new BaseWebActivity.Javascriptinterface(mContext),
                    "android"/*添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法*/);
        } else {
            ToastUtils.toast(this, "获取URL地址失败");
        }

        if (!isShowBottomBar) {
            mBrowserLayout.hideBrowserController();
        } else {
            mBrowserLayout.showBrowserController();
        }
        getSupplierInfo(MyApp.currentCityId);
    }

    @Override
    public boolean isNeedGoBack() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the chooser changes anything; other results keep the current city
        // and do not refetch.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CHOOSE_CITY_CODE) {
                    // The city name and id are written to MyApp before the refetch, so both the
                    // request and the next URL use the chosen city.
                    MyApp.currentCity = data.getStringExtra("cityName");
                    MyApp.currentCityId = data.getStringExtra("cityId");
                    tvRight.setText("" + MyApp.currentCity);
                    getSupplierInfo(MyApp.currentCityId);
                }
                break;
        }
    }

    @Override
    public boolean isNeedResume() {
        return false;
    }

    private void getSupplierInfo(final String currentCityId) {
        Api.getSupplierInfo(MyApp.getInstance().getToken(), currentCityId, new WrapHttpCallback<SupplierInfoModel>() {
            @Override
            protected void _onSuccess(final SupplierInfoModel supplierInfoModel) {
                MyApp.supplier_id = supplierInfoModel.getSupplier_id();
                tvNoSupp.setVisibility(View.GONE);
                // Posting through the browser layout runs the URL building and loading on the UI
                // thread after a 300 ms delay.
                mBrowserLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a token the query starts with "?&" and has no token parameter;
                        // with one, the token comes first. Both forms contain '?', so the
                        // substring in the log below always finds it.
                        if (TextUtils.isEmpty(MyApp.getInstance().getToken())) {
                            mWebUrl = "http://app.example/greenApple/fresh-address.html?" + "&transfer_key=YOUR_TRANSFER_KEY"
                                    + "&city=" + String.valueOf(currentCityId) + "&lat=" + String.valueOf(MyApp.latitude)
                                    + "&lng=" + String.valueOf(MyApp.longitude)
                                    + "&supplier_id=" + supplierInfoModel.getSupplier_id();
                        } else {
                            mWebUrl = "http://app.example/greenApple/fresh-address.html?token=" + MyApp.getInstance().getToken()
                                    + "&transfer_key=YOUR_TRANSFER_KEY"
                                    + "&city=" + String.valueOf(currentCityId)
                                    + "&lat=" + String.valueOf(MyApp.latitude)
                                    + "&lng=" + String.valueOf(MyApp.longitude)
                                    + "&supplier_id=" + supplierInfoModel.getSupplier_id();
                        }
                        // Only the page address is logged; the query holds the token and transfer key
                        Log.e("Params", "mWebUrl====>" + mWebUrl.substring(0, mWebUrl.indexOf('?')));
                        mBrowserLayout.loadUrl(mWebUrl);
                    }
                }, 300);
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                tvNoSupp.setVisibility(View.VISIBLE);
                MyApp.supplier_id = "-1";
            }

            @Override
            public void _onError(Exception ex) {
                super._onError(ex);
                tvNoSupp.setVisibility(View.VISIBLE);
                MyApp.supplier_id = "-1";
                // count is checked before it is decremented and the retry is immediate. Starting
                // at 3, errors retry while count is 3, 2 and 1, so there are at most four
                // automatic requests. After that, errors only show tvNoSupp.
                if (count > 0) {
                    getSupplierInfo(currentCityId);
                    count--;
                }
            }
        });
    }
}
