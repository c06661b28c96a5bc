/*
 * Opens each web page through a UIHelper call from a plain host activity, then builds the started
 * activity with open and checks its title and the URL its WebView last loaded. webView searches
 * the view tree for the first WebView, whose shadow reports the loaded URL and the "android"
 * JavaScript interface. bridge and call invoke that interface as page script would, and the tests
 * check the activities, results and toasts that follow. logIn supplies the token that most URLs
 * carry.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norralia.green_apple.activity.CartListActivity;
import com.norralia.green_apple.activity.ChooseCityActivity;
import com.norralia.green_apple.activity.FreshAddressActivity;
import com.norralia.green_apple.activity.FreshRecordActivity;
import com.norralia.green_apple.activity.GoodsDetailActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.OrderConfirmActivity;
import com.norralia.green_apple.activity.OrderDetailActivity;
import com.norralia.green_apple.activity.PayActivity;
import com.norralia.green_apple.activity.ScanActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.base.NativeWebBrowser;
import com.norralia.green_apple.fragment.Fragment_Classify;
import com.norralia.green_apple.fragment.Fragment_ShopCart;
import com.norralia.green_apple.models.OrderConfirmModel;
import com.norralia.green_apple.utils.helper.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the H5 pages open with their URLs, and their bridge "android" does what its code says. */
public class H5Test extends AppTestCase {

    /**
     * open takes the next started intent, so each UIHelper call is followed by its open before the
     * next call.
     */
    @Test
    public void webPagesOpenWithTheirUrls() throws Exception {
        // A bare Activity is enough as the host, because only the intents it starts are read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showGoodsDetailPage(host, "", "108", "1", 1000);
        ActivityController<? extends Activity> goods = open(GoodsDetailActivity.class);
        String url = "http://shop.example/greenApple/goods-detail.html?transfer_key=TRANSFER_KEY_PLACEHOLDER&goods_id=108&supplier_id=1";
        assertPage(goods.get(), "商品详情", url);
        // A page opened logged out takes the token when it shows again after logging in.
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        String token = app.getToken();
        // The page was built logged out; pausing and resuming makes it load again, now with the
        // token appended.
        goods.pause().resume();
        assertEquals(url + "&token=" + token, shadowOf(webView(goods.get())).getLastLoadedUrl());

        UIHelper.showTermsOfServicePage(host);
        assertPage(open(BaseWebActivity.class).get(), "服务条款", "http://shop.example/greenApple/terms-of-service.html");
        UIHelper.showPrivacyClausePage(host);
        assertPage(open(BaseWebActivity.class).get(), "隐私条款", "http://shop.example/greenApple/privacy-clause.html");
        UIHelper.showCallUsPage(host, token, 1);
        assertPage(open(BaseWebActivity.class).get(), "联系我们", "http://shop.example/greenApple/call.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER");
        UIHelper.showFreshTimePage(host, 1);
        // This page is loaded from the app's assets instead of the server.
        assertPage(open(BaseWebActivity.class).get(), "选取时间", "file:///android_asset/fresh-time.html");
        // AssetManager.open throws if the file is missing, so this proves fresh-time.html is
        // packaged.
        app.getAssets().open("fresh-time.html").close();
        UIHelper.showFreshRecordPage(host, token);
        assertPage(open(FreshRecordActivity.class).get(), "消费记录", "http://shop.example/greenApple/fresh-record.html?token=" + token + "&transfer_key=TRANSFER_KEY_PLACEHOLDER");
        UIHelper.showOrderConfirmPage(host, token, "1001,1002", "1", 1000);
        assertPage(open(OrderConfirmActivity.class).get(), "确认订单", "http://shop.example/greenApple/order-confirm.html?token=" + token
                + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&sel_cartgoods=1001,1002&supplier_id=1");
        UIHelper.showOrderDetailPage(host, token, "201801011001", "0", 2000);
        assertPage(open(OrderDetailActivity.class).get(), "订单详情", "http://shop.example/greenApple/order-detail.html?token=" + token
                + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&order_sn=201801011001&orderStatus=0");
    }

    /**
     * Starts in a city with no supplier, switches city through ChooseCityActivity, then checks the
     * pickup point handed back.
     */
    @Test
    public void freshAddressFindsTheSupplierOfTheChosenCityAndReturnsThePoint() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        String token = app.getToken();
        // City 3302 has no supplier on the server, so the page shows the no-supplier view and
        // loads nothing.
        MyApp.currentCityId = MyApp.currentLocationCityId = "3302";
        MyApp.currentCity = MyApp.currentLocationCity = "宁波市";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showFreshAddressPage(host, token, MyApp.currentCityId, String.valueOf(MyApp.latitude), String.valueOf(MyApp.longitude), MyApp.supplier_id, 1000);
        Activity page = open(FreshAddressActivity.class).get();
        View noSupplier = page.findViewById(R.id.tvNoSupp);
        waitUntil(() -> noSupplier.getVisibility() == View.VISIBLE);
        assertEquals("当前城市暂无供应商", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());

        TextView city = page.findViewById(R.id.tvRight);
        assertEquals("宁波市", city.getText().toString());
        city.performClick();
        // The city tap starts ChooseCityActivity for a result; IntentForResult keeps the intent
        // used to build it and to return the result.
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, choose.intent).setup().get();
        assertPage(cities, "城市选择", "http://shop.example/greenApple/city-choice.html?token=" + token
                + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&region_id=3302&region_name=宁波市");
        // The city page's script reports the choice as JSON with region_id and name; the page
        // finishes with that city as its result.
        bridge(cities).chooseCity("{\"region_id\":\"3301\",\"name\":\"杭州市\"}");
        assertTrue(cities.isFinishing());
        // Hands the result back to the address page as the system would on return.
        shadowOf(page).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("杭州市", city.getText().toString());
        // City 3301 has a supplier, so the page finds it and only then loads its URL.
        waitUntil(() -> shadowOf(webView(page)).getLastLoadedUrl() != null);
        assertEquals(View.GONE, noSupplier.getVisibility());
        assertEquals("1", MyApp.supplier_id);
        // The expected URL is matched as a literal string; its base and key differ from the other
        // pages'.
        assertEquals("http://app.example/greenApple/fresh-address.html?token=" + token + "&transfer_key=YOUR_TRANSFER_KEY&city=3301&lat="
                + MyApp.latitude + "&lng=" + MyApp.longitude + "&supplier_id=1", shadowOf(webView(page)).getLastLoadedUrl());

        // The page's script reports the chosen pickup point; 完成 returns it.
        bridge(page).chooseSelfLifting("{\"pointId\":\"2\",\"pointName\":\"湖墅南路自提点\"}");
        // Choosing a point only records it; the page stays open until 完成 is tapped.
        assertFalse(page.isFinishing());
        page.findViewById(R.id.tvLeft).performClick();
        assertTrue(page.isFinishing());
        Intent point = shadowOf(page).getResultIntent();
        assertEquals("2", point.getStringExtra("pointId"));
        assertEquals("湖墅南路自提点", point.getStringExtra("pointName"));
        assertEquals("3301", point.getStringExtra("cityId"));
        assertEquals("杭州市", point.getStringExtra("cityName"));
    }

    /**
     * Both browsers register "android" interfaces with the same method names; call reaches them by
     * reflection, since their classes differ.
     */
    @Test
    public void bridgesOfBothBrowsersOpenTheirPages() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A banner's out# link opens its URL in NativeWebBrowser.
        Bundle link = new Bundle();
        link.putString(NativeWebBrowser.BUNDLE_KEY_TITLE, "联系我们");
        link.putString(NativeWebBrowser.BUNDLE_KEY_URL, "http://shop.example/greenApple/call.html");
        UIHelper.showWebPage(host, link);
        Activity browser = open(NativeWebBrowser.class).get();
        assertPage(browser, "联系我们", "http://shop.example/greenApple/call.html");
        UIHelper.showOrderDetailPage(host, app.getToken(), "201801011001", "0", 2000);
        Activity detail = open(OrderDetailActivity.class).get();

        // getNextStartedActivity removes each intent it returns, so every round reads only the
        // starts its own calls caused.
        for (Activity page : new Activity[]{detail, browser}) {
            Object bridge = shadowOf(webView(page)).getJavascriptInterface("android");
            call(bridge, "goToCart");
            assertEquals(CartListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            call(bridge, "pickupGoods", "{}");
            Intent scan = shadowOf(app).getNextStartedActivity();
            assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
            // Result type 1 with a string is shown as a toast of the parsed result.
            shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "201801011001"));
            assertEquals("解析结果:201801011001", ShadowToast.getTextOfLatestToast());
            call(bridge, "goActivity", "{}");
            assertEquals("点击相应活动", ShadowToast.getTextOfLatestToast());
            // goPay finishes the page and starts PayActivity with an OrderConfirmModel holding the
            // money, the order number and status 0.
            call(bridge, "goPay", "{\"money\":\"32.7\",\"orderSn\":\"201801011001\"}");
            assertTrue(page.isFinishing());
            Intent pay = shadowOf(app).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            OrderConfirmModel bean = (OrderConfirmModel) pay.getSerializableExtra("bean");
            assertEquals(32.7, bean.getTotal().getAmount(), 0);
            assertEquals("201801011001", bean.getOrder().getOrder_sn());
            assertEquals(0, bean.getOrder().getOrder_status());
        }
    }

    /**
     * Checks that the classify tab loads its own page with the supplier, and that its bridge
     * switches to the cart tab.
     */
    @Test
    public void classifyTabLoadsItsPageAndItsBridgeGoesToTheCart() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "1".equals(MyApp.supplier_id));
        main.findViewById(R.id.tab_classify).performClick();
        // The tab's WebView is created only once the tab is first shown, so the wait searches the
        // whole window.
        waitUntil(() -> webView(main.getWindow().getDecorView()) != null);
        WebView web = webView(main.getWindow().getDecorView());
        assertEquals("https://shop.example/app/classification.html?token=" + app.getToken() + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&supplier_id=1",
                shadowOf(web).getLastLoadedUrl());

        ((Fragment_Classify.javascriptinterface) shadowOf(web).getJavascriptInterface("android")).goToCart();
        // Waits until the cart fragment is visible; the loop below then checks that no other tab
        // is.
        waitUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page instanceof Fragment_ShopCart) {
                    return page.isVisible();
                }
            }
            return false;
        });
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            assertEquals(page instanceof Fragment_ShopCart, page.isVisible());
        }
    }

    /** Builds the activity that was started last, which must be of the class. */
    private ActivityController<? extends Activity> open(Class<? extends Activity> page) {
        // Takes the next started intent off the queue and requires it to target the given class
        // before building it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    /**
     * Checks the page title view and the last URL its first WebView loaded.
     */
    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** The system WebView under the page (the X5 WebView falls back to it). */
    private static WebView webView(Activity page) {
        return webView(page.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first WebView found and null if there is none; the loop
     * condition skips views that are not groups.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    /**
     * Only fits pages whose "android" interface is BaseWebActivity.Javascriptinterface; other
     * pages need call.
     */
    private static BaseWebActivity.Javascriptinterface bridge(Activity page) {
        return (BaseWebActivity.Javascriptinterface) shadowOf(webView(page)).getJavascriptInterface("android");
    }

    /** Calls a bridge method as the page's script would. */
    private static void call(Object bridge, String method, String... json) throws Exception {
        // No JSON calls the method with no arguments, otherwise with one String; getMethod finds
        // only public methods.
        if (json.length == 0) {
            bridge.getClass().getMethod(method).invoke(bridge);
        } else {
            bridge.getClass().getMethod(method, String.class).invoke(bridge, json[0]);
        }
    }
}
