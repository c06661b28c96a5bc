/*
 * Checks session handling and the reply parsing every call relies on. A code-400 reply after a
 * server restart logs the app out, and the main page falls back to its home tab. The token is
 * stored in the CONFIG preferences and read back by a fresh MyApp. WrapHttpCallback passes data on
 * as JSON text or typed models, drops a notice printed before the JSON, and sends non-200 codes to
 * _onFail with a toast. The server takes a sign added by BaseApi and refuses the same sign with
 * its characters rotated. RawApi exists so a request can be sent with or without the sign being
 * added.
 */
package com.norralia.green_apple;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.fragment.FragmentHome;
import com.norralia.green_apple.models.MyDataModel;
import com.norralia.green_apple.models.OrderLimitModel;
import com.norralia.green_apple.netrequest.BaseApi;
import com.norralia.green_apple.netrequest.okhttputils.HttpCallback;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shop.example.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the session rules, and the reply handling and sign that every call rests on. */
public class SessionTest extends AppTestCase {

    /** BaseApi's own request path, with or without adding the sign. */
    private static class RawApi extends BaseApi {
        /**
         * As a subclass, RawApi can call BaseApi.request, and this static method passes the
         * addSign flag straight through.
         */
        static void send(Map<String, String> params, HttpCallback callback, boolean addSign) {
            request(params, callback, addSign);
        }
    }

    @Test
    public void aReplyWithCode400LogsOutAndBringsTheMainPageBackToHome() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the main looper's pending work so the tab switch takes effect before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The invite code appears only once the Mine tab has loaded the logged-in user.
        waitUntil(() -> "GA8888".contentEquals(((TextView) main.findViewById(R.id.tv_inviteCode)).getText()));

        // The shop server restarts and forgets its sessions: the cart is asked for with a token it doesn't know.
        server.stop();
        server = ShopServer.start(Integer.getInteger("http.proxyPort"));
        // Opening the cart sends the token the restarted server no longer knows.
        main.findViewById(R.id.tab_cart).performClick();
        waitUntil(() -> !app.isLogin());
        assertNull(app.getUserInfoBean());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the action_login_out broadcast
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_container are tab pages; all but FragmentHome must be hidden.
            if (page.getId() == R.id.fl_container) { // the tab pages
                // The fragment's toString is the assertion message, so a failure names the page.
                assertEquals(page.toString(), !(page instanceof FragmentHome), page.isHidden());
            }
        }
    }

    @Test
    public void theTokenIsKeptInConfigAndTheUserSurvivesARestart() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        String token = app.getToken();
        // The token is stored under "token" in the private CONFIG preferences.
        assertEquals(token, app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getString("token", null));

        // A new MyApp gets the existing base context through reflection, since attachBaseContext
        // is protected; onCreate must then restore the session from what was stored.
        MyApp restarted = new MyApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.getBaseContext());
        restarted.onCreate();
        assertTrue(restarted.isLogin());
        assertEquals(token, restarted.getUserInfoBean().getToken());
        // The pickup point id comes back too, not only the token.
        assertEquals("1", restarted.getUserInfoBean().pickup_point_id);

        restarted.loginOut();
        // Logging out on the new instance also shows in app, so the login state does not live in
        // one instance alone.
        assertFalse(app.isLogin());
        assertNull(restarted.getUserInfoBean());
    }

    @Test
    public void wrapHttpCallbackParsesGeneralAndTypedDataAndHandsOnFailures() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        List<Object> got = new ArrayList<>();
        // With a String type, the data object is passed on as its JSON text, unparsed.
        new WrapHttpCallback<String>() {
            @Override
            protected void _onSuccess(String data) {
                got.add(data);
            }
        }.onSuccess("{\"code\":200,\"message\":\"success\",\"data\":{\"ok\":1}}");
        assertEquals("{\"ok\":1}", got.get(0));

        // The server's PHP notice in front of the JSON is dropped before parsing.
        new WrapHttpCallback<MyDataModel>() {
            @Override
            protected void _onSuccess(MyDataModel data) {
                got.add(data);
            }
        }.onSuccess("Notice: Undefined index: user_info in D:\\UPUPW_K2.1_64\\vhosts\\api.shop.example\\api\\includes\\lib_goods.php on line 134"
                + "{\"code\":200,\"message\":\"success\",\"data\":{\"alias\":\"店长\",\"user_money\":\"500.00\"}}");
        // The text after the notice is parsed into the model.
        assertEquals("500.00", ((MyDataModel) got.get(1)).getUser_money());

        WrapHttpCallback<List<OrderLimitModel>> typed = new WrapHttpCallback<List<OrderLimitModel>>() {
            @Override
            protected void _onSuccess(List<OrderLimitModel> data) {
                got.add(data.get(1).getMsg());
            }

            @Override
            protected void _onFail(String msg) {
                // Calling super keeps the default handling, whose toast is checked below.
                super._onFail(msg);
                got.add("fail: " + msg);
            }
        };
        // A list type parses each element into a model; the second element carries the message.
        typed.onSuccess("{\"code\":200,\"message\":\"success\",\"data\":[{\"ok\":1},{\"ok\":0,\"msg\":\"打烊了\"}]}");
        assertEquals("打烊了", got.get(2));
        // A code of 500 goes to _onFail with the server's message, and the user stays logged in.
        typed.onSuccess("{\"code\":500,\"message\":\"库存不足\"}");
        assertEquals("fail: 库存不足", got.get(3));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(app.isLogin()); // only 400 logs out
        // A code of 400 goes to _onFail as well and also logs out.
        typed.onSuccess("{\"code\":400,\"message\":\"请先登录\"}");
        assertEquals("fail: 请先登录", got.get(4));
        assertFalse(app.isLogin());
        // Five entries from five replies: each reply reached exactly one callback.
        assertEquals(5, got.size());
    }

    @Test
    public void theServerTakesTheAppsSignAndRefusesAnAlteredOne() throws Exception {
        List<String> replies = new ArrayList<>();
        WrapHttpCallback<String> record = new WrapHttpCallback<String>() {
            @Override
            protected void _onSuccess(String data) {
                replies.add(data);
            }

            @Override
            protected void _onFail(String msg) {
                replies.add(msg);
            }
        };
        // A HashMap accepts the null value added below.
        Map<String, String> params = new HashMap<>();
        params.put("act", "search_goods_list");
        params.put("k", "苹果");
        params.put("supplier_id", "1");
        params.put("module", null); // neither signed nor sent
        // With addSign true, request stores the computed sign in this map, where it is read below.
        RawApi.send(params, record, true);
        waitUntil(() -> replies.size() == 1);
        // The keyword search returns three goods.
        assertEquals(3, new JSONArray(replies.get(0)).length());

        String sign = params.get("sign");
        // Moving the first character to the end keeps the length and characters but changes the
        // sign, e.g. "abcd" becomes "bcda".
        params.put("sign", sign.substring(1) + sign.charAt(0));
        // addSign false sends the altered sign as it is.
        RawApi.send(params, record, false);
        waitUntil(() -> replies.size() == 2);
        // The server answers a bad sign with a failure reply, which reaches _onFail.
        assertEquals("签名错误", replies.get(1));
    }
}
