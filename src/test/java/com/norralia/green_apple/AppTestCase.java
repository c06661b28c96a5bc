package com.norralia.green_apple;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.netrequest.ApiConfig;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import shop.example.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh shop server stand-in on the port that the app's proxy setting
 * names, in an app that Robolectric has created from the manifest (MyApp).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The shop keeper of catalog.json. */
    protected static final String KEEPER_PHONE = "13800000000";
    protected static final String KEEPER_PASSWORD = "123456";
    protected static final String KEEPER_INVITATION = "GA8888";

    protected ShopServer server;
    protected MyApp app;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(Integer.getInteger("http.proxyPort"));
        app = (MyApp) RuntimeEnvironment.getApplication();
        // A fresh process starts with MyApp's own initial values; Robolectric keeps statics.
        MyApp.currentCityId = "-1";
        MyApp.currentCity = "请选择";
        MyApp.supplier_id = "-1";
        MyApp.currentLocationCityId = "-1";
        MyApp.currentLocationCity = "请选择";
        // Glide keeps the first test's cache folder; ButterKnife's click debounce re-enables itself
        // by a main-looper post, which Robolectric drops when a test ends right after a click.
        setStatic(Glide.class, "glide", null);
        setStatic(DiskLruCacheWrapper.class, "wrapper", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, delayed tasks included, while the network threads work, until the
     * condition holds; fails after 10 s.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the main looper and the network settle for a while, for checks that nothing happens. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Logs in through the app's own call, as LoginActivity does. */
    protected void logIn(String phone, String password) throws Exception {
        Api.login(phone, password, new WrapHttpCallback<RegisterModel>() {
            @Override
            protected void _onSuccess(RegisterModel registerModel) {
                MyApp.getInstance().login(registerModel);
            }
        });
        waitUntil(() -> app.isLogin());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs one Api call with a general callback and returns the data of its reply. */
    protected static String data(Consumer<WrapHttpCallback<String>> call) throws Exception {
        AtomicReference<String> data = new AtomicReference<>();
        call.accept(new WrapHttpCallback<String>() {
            @Override
            protected void _onSuccess(String s) {
                data.set(s);
            }
        });
        waitUntil(() -> data.get() != null);
        return data.get();
    }

    /** The server's cart of the logged-in user as "goods_id x number" lines. */
    protected List<String> serverCart() throws Exception {
        List<String> lines = new ArrayList<>();
        JSONArray groups = new JSONObject(data(callback -> Api.getCartList(app.getToken(), MyApp.supplier_id, callback))).getJSONArray("goods_list");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray goods = groups.getJSONObject(i).getJSONArray("goods_list");
            for (int j = 0; j < goods.length(); j++) {
                lines.add(goods.getJSONObject(j).getString("goods_id") + " x " + goods.getJSONObject(j).getString("goods_number"));
            }
        }
        return lines;
    }

    /**
     * Makes an order of one unit of each goods as order-confirm.html does, paid with the balance
     * if asked; returns its number.
     */
    protected String order(boolean pickup, boolean pay, String... goodsIds) throws Exception {
        StringBuilder recIds = new StringBuilder();
        for (String goodsId : goodsIds) {
            String goods = Base64.encodeToString(String.format(ApiConfig.GOODS_JSON, Integer.parseInt(goodsId), "1").getBytes(), Base64.DEFAULT);
            recIds.append(new JSONObject(data(callback -> Api.addToCart(app.getToken(), goods, callback))).getString("rec_id")).append(',');
        }
        String confirmed = new JSONObject(server.confirmOrder(app.getToken(), recIds.toString(), pickup)).getString("data");
        String sn = new JSONObject(confirmed).getJSONObject("order").getString("order_sn");
        if (pay) {
            data(callback -> Api.payOrderNo(app.getToken(), sn, "1", "balance", callback));
        }
        return sn;
    }
}
