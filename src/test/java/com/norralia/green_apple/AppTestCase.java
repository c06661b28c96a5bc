package com.norralia.green_apple;

import android.os.Looper;

import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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
}
