/*
 * Starts the app's screens from anywhere that holds a Context, an Activity or a support Fragment,
 * so callers never build intents themselves. Native screens get a plain intent, sometimes carrying
 * a Bundle the caller supplies. Web-backed screens get a new Bundle with a title under
 * BUNDLE_KEY_TITLE and a page address under BUNDLE_KEY_URL, built by appending query parameters to
 * a fixed server path. In every method that takes a session token, a non-empty token goes first as
 * token=..., and the fixed transfer_key parameter follows in both branches. Screens that answer
 * back are started with startActivityForResult, and no state is kept between calls.
 */
package com.norralia.green_apple.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.norralia.green_apple.activity.CartListActivity;
import com.norralia.green_apple.activity.ChangeUserInfoActivity;
import com.norralia.green_apple.activity.ChooseCityActivity;
import com.norralia.green_apple.activity.ForgetPwdActivity;
import com.norralia.green_apple.activity.FreshAddressActivity;
import com.norralia.green_apple.activity.FreshRecordActivity;
import com.norralia.green_apple.activity.GoodsDetailActivity;
import com.norralia.green_apple.activity.GoodsListActivity;
import com.norralia.green_apple.activity.LoginActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.NewFinishedActivity;
import com.norralia.green_apple.activity.NewNotFinishedActivity;
import com.norralia.green_apple.activity.OrderConfirmActivity;
import com.norralia.green_apple.activity.OrderDetailActivity;
import com.norralia.green_apple.activity.PayActivity;
import com.norralia.green_apple.activity.PayActivity2;
import com.norralia.green_apple.activity.RechargeActivity;
import com.norralia.green_apple.activity.SafeCenterActivity;
import com.norralia.green_apple.activity.ScanActivity;
import com.norralia.green_apple.activity.SettingsActivity;
import com.norralia.green_apple.activity.UserInfoActivity;
import com.norralia.green_apple.activity.YouHuiActivity;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.base.NativeWebBrowser;

/**
 * Holds only static launchers. Each call builds a fresh Intent and returns as soon as the start
 * request is made, without waiting for the new screen to appear or finish.
 */
public class UIHelper {

    /**
     * 首页
     */
    public static void showMainPage(Context mContext) {
        // No extras or flags are added, so how the screen stacks on the task depends only on its
        // manifest launch mode.
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * 登陆页面
     */
    public static void showLoginPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Web页面
     */
    public static void showWebPage(Context mContext, Bundle mBundle) {

        // The web screen receives exactly what the caller put in mBundle. Unlike showGoodsListPage
        // and the pay launchers, this method has no null check on the Bundle.
        Intent intent = new Intent(mContext, NativeWebBrowser.class);

        intent.putExtras(mBundle);

        mContext.startActivity(intent);
    }

    /**
     * 更换用户信息
     */
    public static void showChangeUserInfoPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChangeUserInfoActivity.class));
    }

    /**
     * 安全中心
     */
    public static void showSafeCenterPage(Context mContext, Bundle mBundle) {
        // All extras come from the caller's Bundle, passed on unchanged. No title or URL is added
        // here, unlike the token-based launchers below.
        Intent mIntent = new Intent(mContext, SafeCenterActivity.class);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    /**
     * 设置中心
     */
    public static void showSettingPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingsActivity.class));
    }

    /**
     * 用户信息页面
     */
    public static void showUserInfoPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserInfoActivity.class));
    }

    /**
     * 已完成订单
     */
    public static void showFinishPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewFinishedActivity.class));
    }

    /**
     * 未完成订单
     */
    public static void showNoFinishPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewNotFinishedActivity.class));
    }

    /**
     * 充值
     */
    public static void showRechargePage(Context mContext, String token) {
        // Opens RechargeActivity as a web-style screen, with the same title-plus-URL bundle shape
        // as the other token launchers.
        Intent intent = new Intent(mContext, RechargeActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "充值");

        String url = "";

        // TextUtils.isEmpty is true for both null and "", so a logged-out caller can pass either
        // and get a URL without a token parameter. For example, token "t1" gives
        // burse.html?token=t1&transfer_key=..., while null gives burse.html?transfer_key=....
        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/burse.html?transfer_key=TRANSFER_KEY_PLACEHOLDER";

        } else {

            url = "http://shop.example/greenApple/burse.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER";

        }

        // The BUNDLE_KEY_URL and BUNDLE_KEY_TITLE strings are written as literals in each method
        // here. Renaming a key therefore means editing every launcher that writes it.
        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivity(intent);

        // Both lines write the same marker under the tag Params at error level. The URL and the
        // token are not logged.
        Log.e("Params", "=================RechargePage====================");
        Log.e("Params", "=================RechargePage====================");
    }

    /**
     * 忘记密码
     */
    public static void showForgetPwdPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetPwdActivity.class));
    }

    /**
     * 选择切换市
     */
    public static void showChooseCityPage(Fragment fragment, String token, String region_id, String region_name, final int requestCode) {
        // The fragment must be attached so that getActivity() supplies the Context for the intent.
        // Starting through the fragment delivers the result to this fragment's onActivityResult
        // under requestCode, not to the host activity.
        Intent intent = new Intent(fragment.getActivity(), ChooseCityActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "城市选择");

        String url = "";

        // region_id and region_name are appended as given after transfer_key, and a null argument
        // becomes the text "null" through string concatenation. For example, region_id "12",
        // region_name "Haidian" and no token give
        // city-choice.html?transfer_key=...&region_id=12&region_name=Haidian.
        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/city-choice.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&region_id=" + region_id + "&region_name=" + region_name;

        } else {

            url = "http://shop.example/greenApple/city-choice.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&region_id=" + region_id + "&region_name=" + region_name;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================ChooseCityPage====================");
        Log.e("Params", "=================ChooseCityPage====================");

    }

    /**
     * 选择切换市
     */
    public static void showChooseCityPage(Activity mContext, String token, String region_id, String region_name, final int requestCode) {
        // Uses the same URL rules as the Fragment overload, so keep the two in step when the page
        // path or its parameters change. Here the result arrives in the calling activity's
        // onActivityResult.
        Intent intent = new Intent(mContext, ChooseCityActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "城市选择");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/city-choice.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&region_id=" + region_id + "&region_name=" + region_name;

        } else {

            url = "http://shop.example/greenApple/city-choice.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&region_id=" + region_id + "&region_name=" + region_name;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================ChooseCityPage====================");
        Log.e("Params", "=================ChooseCityPage====================");

    }

    /**
     * 扫描页面
     */
    public static void showScanPage(Activity mContext, final int request_code) {
        // ScanActivity gets no extras. The scan outcome reaches the calling activity only through
        // onActivityResult under request_code.
        Intent intent = new Intent(mContext, ScanActivity.class);

        mContext.startActivityForResult(intent, request_code);
    }

    /**
     * 扫描页面
     */
    public static void showScanPage(Fragment fragment, final int request_code) {
        // In this Fragment variant the fragment must be attached, and the result goes to this
        // fragment rather than to its host activity.
        Intent intent = new Intent(fragment.getActivity(), ScanActivity.class);

        fragment.startActivityForResult(intent, request_code);
    }

    /**
     * 联系我们
     */
    public static void showCallUsPage(Activity mContext, String token, final int requestCode) {
        // Opens the generic BaseWebActivity rather than a dedicated screen, started for a result
        // under requestCode.
        Intent intent = new Intent(mContext, BaseWebActivity.class);

        Bundle bundleLianXI = new Bundle();
        bundleLianXI.putString("BUNDLE_KEY_TITLE", "联系我们");

        String url = "";

        // Follows the same token rule as showRechargePage; only the page path differs.
        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/call.html?&transfer_key=TRANSFER_KEY_PLACEHOLDER";

        } else {
            url = "http://shop.example/greenApple/call.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER";

        }

        bundleLianXI.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundleLianXI);
        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================CallUsPage====================");
        Log.e("Params", "=================CallUsPage====================");
    }

    /**
     * 用户协议
     */
    public static void showUseAgreePage(Activity mContext, final int requestCode) {
        // Uses a fixed URL with no token or transfer_key, pointing at the same page as
        // showTermsOfServicePage. It differs only in title and in being started for a result.
        Intent intent = new Intent(mContext, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "用户协议");
        bundle.putString("BUNDLE_KEY_URL", "http://shop.example/greenApple/terms-of-service.html");
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 隐私条款
     */
    public static void showPrivacyClausePage(Context mContext) {
        // The URL is fixed, so the page address is the same whether or not a user is logged in.
        // Nothing comes back to the caller.
        Intent intent = new Intent(mContext, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "隐私条款");
        bundle.putString("BUNDLE_KEY_URL", "http://shop.example/greenApple/privacy-clause.html");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 服务条款
     */
    public static void showTermsOfServicePage(Context mContext) {
        Intent intent = new Intent(mContext, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "服务条款");
        bundle.putString("BUNDLE_KEY_URL", "http://shop.example/greenApple/terms-of-service.html");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 消费记录
     */
    public static void showFreshRecordPage(Context mContext, String token) {
        // The consumption-record page opens inside FreshRecordActivity. It is started without a
        // result, so nothing returns to the caller.
        Intent intent = new Intent(mContext, FreshRecordActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "消费记录");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/fresh-record.html?&transfer_key=TRANSFER_KEY_PLACEHOLDER";

        } else {

            url = "http://shop.example/greenApple/fresh-record.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER";

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivity(intent);

        Log.e("Params", "=================FreshRecordPage====================");
        Log.e("Params", "=================FreshRecordPage====================");
    }

    /**
     * 选择取货地点
     */
    public static void showFreshAddressPage(Activity mContext, String token, String city, String lat, String lng, String supplier_id, final int requestCode) {
        // city, lat, lng and supplier_id arrive as strings and are appended as given after
        // transfer_key, so the caller chooses how coordinates are formatted. The caller hears back
        // only through onActivityResult under requestCode.
        Intent intent = new Intent(mContext, FreshAddressActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "选择取货地点");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/fresh-address.html?&transfer_key=TRANSFER_KEY_PLACEHOLDER&city=" + city + "&lat=" + lat + "&lng=" + lng + "&supplier_id=" + supplier_id;

        } else {
            url = "http://shop.example/greenApple/fresh-address.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&city=" + city + "&lat=" + lat + "&lng=" + lng + "&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================FreshAddressPage====================");
        // Logs the four location parameters but never the token.
        Log.e("Params", "city====>" + city);
        Log.e("Params", "lat====>" + lat);
        Log.e("Params", "lng====>" + lng);
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "=================FreshAddressPage====================");
    }

    /**
     * 选择取货地点
     */
    public static void showFreshAddressPage(Fragment fragment, String token, String city, String lat, String lng, String supplier_id, final int requestCode) {
        // Fragment twin of the Activity overload above, with identical URL building. Change both
        // together, since any difference would make the same page behave differently depending on
        // where it is opened from.
        Intent intent = new Intent(fragment.getActivity(), FreshAddressActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "选择取货地点");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/fresh-address.html?&transfer_key=TRANSFER_KEY_PLACEHOLDER&city=" + city + "&lat=" + lat + "&lng=" + lng + "&supplier_id=" + supplier_id;

        } else {
            url = "http://shop.example/greenApple/fresh-address.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&city=" + city + "&lat=" + lat + "&lng=" + lng + "&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================FreshAddressPage====================");
        Log.e("Params", "city====>" + city);
        Log.e("Params", "lat====>" + lat);
        Log.e("Params", "lng====>" + lng);
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "=================FreshAddressPage====================");
    }

    /**
     * 商品详情页面
     */
    public static void showGoodsDetailPage(Activity mContext, String token, String goods_id, String supplier_id, final int requestCode) {
        // goods_id and then supplier_id follow transfer_key. For example, token "t1", goods_id "5"
        // and supplier_id "2" give
        // goods-detail.html?token=t1&transfer_key=...&goods_id=5&supplier_id=2.
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "商品详情");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/goods-detail.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&goods_id=" + goods_id + "&supplier_id=" + supplier_id;

        } else {

            url = "http://shop.example/greenApple/goods-detail.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&goods_id=" + goods_id + "&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================GoodsDetailPage====================");
        Log.e("Params", "goods_id====>" + goods_id);
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "=================GoodsDetailPage====================");

    }

    /**
     * 自选时间
     */
    public static void showFreshTimePage(Activity mContext, final int requestCode) {
        Intent intent = new Intent(mContext, BaseWebActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "选取时间");

        bundle.putString("BUNDLE_KEY_URL", "file:///android_asset/fresh-time.html");

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 确认订单页面
     */
    public static void showOrderConfirmPage(Activity mContext, String token, String sel_cartgoods, String supplier_id, final int requestCode) {
        // sel_cartgoods is passed through as one string; this method neither splits nor checks it.
        // It sits after transfer_key and before supplier_id.
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "确认订单");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/order-confirm.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&sel_cartgoods=" + sel_cartgoods + "&supplier_id=" + supplier_id;

        } else {

            url = "http://shop.example/greenApple/order-confirm.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&sel_cartgoods=" + sel_cartgoods + "&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================OrderConfirmPage====================");
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "sel_cartgoods====>" + sel_cartgoods);
        Log.e("Params", "=================OrderConfirmPage====================");
    }

    /**
     * 确认订单配送页面
     */
    public static void showOrderConfirmDistributionPage(Activity mContext, String token, String sel_cartgoods, String supplier_id, final int requestCode) {
        // Opens the same OrderConfirmActivity with the same title as showOrderConfirmPage. Only
        // the page path, order-confirm-distribution, differs.
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "确认订单");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/order-confirm-distribution.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&sel_cartgoods=" + sel_cartgoods + "&supplier_id=" + supplier_id;

        } else {

            url = "http://shop.example/greenApple/order-confirm-distribution.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&sel_cartgoods=" + sel_cartgoods + "&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================OrderConfirmPage====================");
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "sel_cartgoods====>" + sel_cartgoods);
        Log.e("Params", "=================OrderConfirmDistributionPage====================");
    }

    /**
     * 订单详情页面
     */
    public static void showOrderDetailPage(Activity mContext, String token, String order_sn, String orderStatus, final int requestCode) {
        // Both order_sn and orderStatus go into the URL after transfer_key, but only order_sn is
        // logged.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "订单详情");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/order-detail.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&order_sn=" + order_sn + "&orderStatus=" + orderStatus;

        } else {

            url = "http://shop.example/greenApple/order-detail.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&order_sn=" + order_sn + "&orderStatus=" + orderStatus;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        mContext.startActivityForResult(intent, requestCode);

        Log.e("Params", "=================OrderDetailPage====================");
        Log.e("Params", "order_sn====>" + order_sn);
        Log.e("Params", "=================OrderDetailPage====================");
    }

    /**
     * 商品列表
     */
    public static void showGoodsListPage(Context mContext, Bundle mBundle) {

        // Unlike the web launchers, this passes the caller's Bundle through untouched and skips it
        // when null. In that case GoodsListActivity starts with no extras at all.
        Intent intent = new Intent(mContext, GoodsListActivity.class);

        if (mBundle != null) {

            intent.putExtras(mBundle);

        }

        mContext.startActivity(intent);

    }

    /**
     * 满减优惠页面
     */
    public static void showYouHuiPage(Context mContext, String token, String supplier_id, String act_type) {
        // The URL carries only supplier_id after transfer_key. act_type is kept out of the URL and
        // sent separately.
        Intent intent = new Intent(mContext, YouHuiActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_TITLE", "满减优惠");

        String url = "";

        if (TextUtils.isEmpty(token)) {

            url = "http://shop.example/greenApple/fresh-preference.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&supplier_id=" + supplier_id;

        } else {

            url = "http://shop.example/greenApple/fresh-preference.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&supplier_id=" + supplier_id;

        }

        bundle.putString("BUNDLE_KEY_URL", url);

        intent.putExtras(bundle);

        // Added after putExtras, so act_type sits beside the title and URL keys in the intent's
        // extras rather than in the page address.
        intent.putExtra("act_type", act_type);

        mContext.startActivity(intent);

        Log.e("Params", "=================YouHuiPage====================");
        Log.e("Params", "supplier_id====>" + supplier_id);
        Log.e("Params", "=================YouHuiPage====================");
    }

    /**
     * 支付页面
     */
    public static void showPayListPage(Context mContext, Bundle mBundle) {

        // Uses the same null-tolerant pass-through as showGoodsListPage, with PayActivity as the
        // target. A null Bundle starts it with no extras.
        Intent intent = new Intent(mContext, PayActivity.class);

        if (mBundle != null) {

            intent.putExtras(mBundle);

        }

        mContext.startActivity(intent);

    }

    /**
     * 支付页面
     */
    public static void showPayListPage2(Context mContext, Bundle mBundle) {

        // Identical to showPayListPage except that the target is PayActivity2. Callers choose the
        // screen only by which of the two methods they call.
        Intent intent = new Intent(mContext, PayActivity2.class);

        if (mBundle != null) {

            intent.putExtras(mBundle);

        }

        mContext.startActivity(intent);

    }

    /**
     * 购物车页面
     */
    public static void showCartListPage(Context mContext) {

        // The cart screen starts with no extras, so this call gives it no token or supplier.
        Intent intent = new Intent(mContext, CartListActivity.class);

        mContext.startActivity(intent);

    }

}
