/*
 * Tests MyApp's location flow. locateIn registers a local-broadcast receiver that records each
 * ACTION_ADDRESS_SUCCESS, sets the system property location.city as the city the location client
 * reports, calls app.location and polls until a broadcast arrives. clearLocation removes that
 * property after each test so the next one starts without a city. names turns region models into
 * their JSON form with Gson and reads each region_name, so the checks depend only on the
 * serialized field. One test follows a normal region fetch; the other answers the fetch without
 * "result":"success" and expects the bundled regions instead.
 */
package com.norralia.green_apple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norralia.green_apple.application.MyApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norralia.green_apple.models.RegionModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shop.example.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LocationTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @After
    public void clearLocation() {
        System.clearProperty("location.city");
    }

    /** Locates in the city, as the location client reports it, and waits for ACTION_ADDRESS_SUCCESS. */
    private void locateIn(String city) throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_ADDRESS_SUCCESS"));
        System.setProperty("location.city", city);
        app.location();
        // Waits for the first broadcast only; isAddressSuccess must already be true by then.
        waitUntil(() -> !broadcasts.isEmpty());
        assertTrue(app.isAddressSuccess());
    }

    private static List<String> names(List<RegionModel> regions) {
        List<String> names = new ArrayList<>();
        // toJsonTree serializes the whole list into a JSON array; an element without a string
        // region_name would make get(...).getAsString() fail.
        for (JsonElement region : new Gson().toJsonTree(regions).getAsJsonArray()) {
            names.add(region.getAsJsonObject().get("region_name").getAsString());
        }
        return names;
    }

    @Test
    public void locatingFetchesTheRegionsParsesThemAndBroadcasts() throws Exception {
        // MyApp located at its start with no city: no region fetch
        settle();
        // settle lets the location started with the application finish; with no city set it
        // fetches no regions and reports no success.
        assertFalse(app.isAddressSuccess());

        locateIn("杭州市");
        assertEquals("[浙江省, 江苏省, 广东省, 上海市]", names(app.getProvinceBeanList()).toString());
        // City list index 0 belongs to province index 0 (浙江省), and index 3 to 上海市.
        assertEquals("[杭州市, 宁波市, 温州市]", names(app.getCityList().get(0)).toString());
        assertEquals("[上海市]", names(app.getCityList().get(3)).toString());
        assertEquals(4, app.getDistrictList().size());
        // The located city's id is kept both in the static field and in stored data under
        // current_city_id.
        assertEquals("3301", MyApp.currentLocationCityId);
        assertEquals("3301", app.getData("current_city_id", ""));
        assertEquals("[ACTION_ADDRESS_SUCCESS]", broadcasts.toString());
    }

    @Test
    public void anAnswerOtherThanSuccessFallsBackToTheBundledRegions() throws Exception {
        // the shop's server answers without "result":"success"
        int port = Integer.getInteger("http.proxyPort");
        server.stop();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Answers every path with HTTP 200 and a body lacking "result":"success", so only the body
        // marks the failure.
        down.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"message\":\"系统维护中\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        down.start();
        try {
            locateIn("苏州市");
        } finally {
            down.stop(0);
            // Runs in finally so the shop server is back on its port for later tests even if
            // locateIn fails.
            server = ShopServer.start(port);
        }
        // The province list still has four entries and 苏州市 still resolves to 3205, both taken from
        // the bundled regions.
        assertEquals("[浙江省, 江苏省, 广东省, 上海市]", names(app.getProvinceBeanList()).toString());
        assertEquals("[南京市, 苏州市]", names(app.getCityList().get(1)).toString());
        assertEquals("3205", MyApp.currentLocationCityId);
    }
}
