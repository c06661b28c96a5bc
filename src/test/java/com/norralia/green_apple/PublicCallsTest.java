/*
 * Calls network entry points directly, with no screen, and checks what reaches their callbacks.
 * One test goes through the Retrofit path: it sends a code and registers with it, then stops the
 * server to see a failed request end in _onFail with its loading dialog shown and then hidden.
 * Other tests use the OkHttp Api to read the account log before and after a paid order, the
 * recharge amounts and the supplier cities. The last checks the hint dialog WXHelper shows when
 * the app is not installed. Callback results come out through AtomicReference or thread-safe
 * lists, and each read is preceded by a waitUntil.
 */
package com.norralia.green_apple;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.norralia.green_apple.models.AccountLogModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.SupplierCityModel;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.IShowOrHide;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.netrequest.retrofit.HttpRequestApi;
import com.norralia.green_apple.netrequest.retrofit.HttpSubscriber;
import com.norralia.green_apple.pay.WXHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import shop.example.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 21: the public calls with no screen of their own. */
public class PublicCallsTest extends AppTestCase {

    @Test
    public void registerAndSendVerifycodeGoThroughRetrofit() throws Exception {
        String phone = "13900000001";
        AtomicReference<VerifyCodeModel> sent = new AtomicReference<>();
        HttpRequestApi.getInstance().sendVerifycode(phone, new HttpSubscriber<VerifyCodeModel>() {
            @Override
            protected void _onSuccess(VerifyCodeModel data) {
                sent.set(data);
            }
        });
        waitUntil(() -> sent.get() != null);
        AtomicReference<RegisterModel> user = new AtomicReference<>();
        // The code comes from the server's inbox for this phone, so sendVerifycode must have
        // finished, which the wait above ensures.
        HttpRequestApi.getInstance().register(phone, "654321", "654321", server.smsInbox(phone), KEEPER_INVITATION, new HttpSubscriber<RegisterModel>() {
            @Override
            protected void _onSuccess(RegisterModel data) {
                user.set(data);
            }
        });
        waitUntil(() -> user.get() != null);
        // A registered user comes back with a 32-character token.
        assertEquals(32, user.get().getToken().length());
        logIn(phone, "654321"); // the server keeps the new user

        // A request that cannot reach the server ends in _onFail, and its loading dialog goes away.
        server.stop();
        AtomicReference<String> failure = new AtomicReference<>();
        // A copy-on-write list, because the dialog callbacks and the test's polling may run on
        // different threads.
        List<String> dialog = new CopyOnWriteArrayList<>();
        IShowOrHide loading = new IShowOrHide() {
            @Override
            public void showDialog(String title) {
            }

            @Override
            public void showDialog() {
                dialog.add("shown");
            }

            @Override
            public void hideDialog() {
                dialog.add("hidden");
            }
        };
        HttpRequestApi.getInstance().sendVerifycode(phone, new HttpSubscriber<VerifyCodeModel>(loading) {
            @Override
            protected void _onSuccess(VerifyCodeModel data) {
                failure.set("success");
            }

            @Override
            protected void _onFail(String msg) {
                failure.set("fail: " + msg);
            }
        });
        waitUntil(() -> failure.get() != null);
        // The server is restarted on the same proxy port before the assertions, so a failed
        // assertion still leaves the replaced server field running.
        server = ShopServer.start(Integer.getInteger("http.proxyPort"));
        assertTrue(failure.get(), failure.get().startsWith("fail: "));
        // The dialog is shown once and hidden once, in that order, even though the request failed.
        assertEquals("[shown, hidden]", dialog.toString());
    }

    @Test
    public void accountLogHasTheBalancePaymentAndRechargeAmountsAreListed() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // The keeper's log starts empty.
        assertEquals(0, accountLog().size());
        String sn = order(true, true, "108");
        List<AccountLogModel> log = accountLog();
        // One paid order adds one entry: the amount as a negative balance change and a description
        // naming the order number.
        assertEquals(1, log.size());
        assertEquals("-12.80", log.get(0).getUser_money());
        assertEquals("支付订单 " + sn, log.get(0).getChange_desc());

        // The recharge amounts come back as a JSON array of four, the first "50" and the last
        // "500".
        JSONArray amounts = new JSONArray(data(callback -> Api.chongzhiList(app.getToken(), callback)));
        assertEquals(4, amounts.length());
        assertEquals("50", amounts.getJSONObject(0).getString("money"));
        assertEquals("500", amounts.getJSONObject(3).getString("money"));
    }

    @Test
    public void supplierCitiesAreTheCitiesWithASupplier() throws Exception {
        AtomicReference<List<SupplierCityModel>> cities = new AtomicReference<>();
        // With an empty argument, the server returns two cities, the first with code "3301".
        Api.supplierCity("", new WrapHttpCallback<List<SupplierCityModel>>() {
            @Override
            protected void _onSuccess(List<SupplierCityModel> data) {
                cities.set(data);
            }
        });
        waitUntil(() -> cities.get() != null);
        assertEquals(2, cities.get().size());
        assertEquals("3301", cities.get().get(0).getCity());
        assertEquals("杭州市", cities.get().get(0).getRegion_name());
        assertEquals("上海市", cities.get().get(1).getRegion_name());
    }

    @Test
    public void weChatRequestShowsTheNotInstalledHint() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No dialog is opened by the test itself, so the latest dialog must be the one WXHelper
        // showed.
        new WXHelper(page).requestNowWX("1", "201801011001", "weixin");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertTrue(hint.isShowing());
        // The message is compared with the string resource, so a change of wording in the resource
        // keeps the test valid.
        assertEquals(page.getString(R.string.no_install_wx), ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Wraps getAccount_Log so a test can read the log as a return value; only _onSuccess is
     * overridden, so a failed call never sets the reference.
     */
    private List<AccountLogModel> accountLog() throws Exception {
        AtomicReference<List<AccountLogModel>> log = new AtomicReference<>();
        Api.getAccount_Log(app.getToken(), "0", "10", new WrapHttpCallback<List<AccountLogModel>>() {
            @Override
            protected void _onSuccess(List<AccountLogModel> data) {
                log.set(data);
            }
        });
        waitUntil(() -> log.get() != null);
        return log.get();
    }

}
