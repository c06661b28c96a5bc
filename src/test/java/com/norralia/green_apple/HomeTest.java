/*
 * Robolectric tests of the home tab that MainActivity opens on, using the shop data the app
 * fetches over the network. openHome builds and starts MainActivity and stores it and its home
 * RecyclerView in fields that text, row and tapShortcut read, so openHome must run first in each
 * test. row scrolls the list and polls until the row at a position is bound, because binding
 * happens in a later layout pass. tapShortcut clicks a shortcut's image and pops the page it
 * started from the application shadow. The three tests cover the keeper's city and pickup point
 * after login, the banner's three links, and changing city, including a city with no supplier.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.green_apple.activity.FreshAddressActivity;
import com.norralia.green_apple.activity.GoodsDetailActivity;
import com.norralia.green_apple.activity.GoodsListActivity;
import com.norralia.green_apple.activity.LoginActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.YouHuiActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.NativeWebBrowser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * Set by openHome; null until it runs.
     */
    private MainActivity main;
    private RecyclerView list;

    /** Starts the main page as the app does; its first tab is the home page. */
    private ActivityController<MainActivity> openHome() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.recyclerView);
        return controller;
    }

    private String text(int id) {
        // The view at id must be a TextView, or the cast throws.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The home list's row at this position (banner 0, shortcuts 1-8, partition 9, categories 10-). */
    private View row(int position) throws Exception {
        // scrollToPosition only requests a layout, so the holder can still be null right after
        // this call; the wait covers that.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the shortcut at this position and returns the page it opens. */
    private Intent tapShortcut(int position) throws Exception {
        row(position).findViewById(R.id.column_image).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each tap consumes exactly one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> page, Intent intent) {
        // Only the target class name is compared; extras are checked by the callers.
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheKeepersCityPointShortcutsAndCategories() throws Exception {
        ActivityController<MainActivity> controller = openHome();
        // Before login the home page shows no pickup point, which proves the logged-out start
        // state.
        waitUntil(() -> "暂无取货地点".equals(text(R.id.main_road)));
        // Logs in through the login page's own views so that its success path, which finishes the
        // page and starts the main page, is exercised.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText(KEEPER_PHONE);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(KEEPER_PASSWORD);
        login.findViewById(R.id.login_tv_login).performClick();
        waitUntil(login::isFinishing);
        // MainActivity is singleTask: showMainPage brings the running main page back
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // The new intent reaches the running activity, which reloads the keeper's pickup point
        // asynchronously, hence the wait.
        waitUntil(() -> "文三路自提点".equals(text(R.id.main_road)));
        assertEquals("杭州市", text(R.id.main_city));
        // the supplier of 杭州市, then its four categories below banner, shortcuts and partition
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("1", MyApp.supplier_id);

        assertEquals("特价限购", ((TextView) row(1).findViewById(R.id.column_text)).getText().toString());
        assertEquals("喜礼喜铺", ((TextView) row(8).findViewById(R.id.column_text)).getText().toString());
        // Shortcut 2 opens the discount page with act_type "2"; shortcut 7 opens the goods list of
        // category 37.
        Intent youhui = tapShortcut(2);
        assertOpens(YouHuiActivity.class, youhui);
        assertEquals("2", youhui.getStringExtra("act_type"));
        Intent fruit = tapShortcut(7);
        assertOpens(GoodsListActivity.class, fruit);
        assertEquals("37", fruit.getStringExtra("cat_id"));
        assertEquals("水果蔬菜", fruit.getStringExtra("title"));
        // 特价限购 gets its module from the server's activity list
        Intent[] tejia = new Intent[1];
        // The one-element array lets the lambda keep the last intent. Each poll taps again because
        // the module extra only appears once the activity list has arrived; intents from earlier
        // taps lack it and are dropped.
        waitUntil(() -> "tejia".equals((tejia[0] = tapShortcut(1)).getStringExtra("module")));
        assertOpens(GoodsListActivity.class, tejia[0]);
        assertEquals("特价限购", tejia[0].getStringExtra("title"));

        // Position 12 is the third category row (categories start at 10); it opens the same
        // category 37 as shortcut 7.
        row(12).performClick();
        Intent category = shadowOf(app).getNextStartedActivity();
        assertOpens(GoodsListActivity.class, category);
        assertEquals("37", category.getStringExtra("cat_id"));
        assertEquals("水果蔬菜", category.getStringExtra("title"));
    }

    @Test
    public void bannerLinksOpenTheGoodsListTheWebPageAndTheGoodsDetail() throws Exception {
        openHome();
        // the banner turns every 3 s: a tap on each turn until its three links have opened
        Map<String, Intent> opened = new HashMap<>();
        // Each poll taps the current slide, records any started page by class name, then advances
        // the main looper 3 s so the banner turns. Repeats of one page overwrite its entry, so the
        // loop ends only when three different pages have opened.
        waitUntil(() -> {
            main.findViewById(R.id.convenientBanner).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                opened.put(next.getComponent().getClassName(), next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            return opened.size() == 3;
        });
        Intent goods = opened.get(GoodsListActivity.class.getName());
        assertEquals("37", goods.getStringExtra("cat_id"));
        assertEquals("新鲜水果蔬菜", goods.getStringExtra("title"));
        Intent web = opened.get(NativeWebBrowser.class.getName());
        assertEquals("http://shop.example/greenApple/call.html", web.getStringExtra("BUNDLE_KEY_URL"));
        assertEquals("联系我们", web.getStringExtra("BUNDLE_KEY_TITLE"));
        Intent detail = opened.get(GoodsDetailActivity.class.getName());
        // Only the end of the URL is checked, because its start carries the session's token.
        assertTrue(detail.getStringExtra("BUNDLE_KEY_URL").endsWith("goods_id=108&supplier_id=1"));
    }

    @Test
    public void choosingACityReloadsItsSupplierAndACityWithoutOneOffersARetry() throws Exception {
        openHome();
        // Logged out, the home page loads supplier "1" for the default city.
        waitUntil(() -> "暂无取货地点".equals(text(R.id.main_road)));
        waitUntil(() -> "1".equals(MyApp.supplier_id));

        main.findViewById(R.id.main_city).performClick();
        // The city view starts the address chooser for a result; receiveResult delivers that
        // result to the activity at once, so the city and road texts can be checked without
        // waiting.
        Intent address = shadowOf(main).getNextStartedActivityForResult().intent;
        assertOpens(FreshAddressActivity.class, address);
        shadowOf(main).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("cityName", "上海市")
                .putExtra("cityId", "3101").putExtra("pointName", "世纪大道自提点"));
        assertEquals("世纪大道自提点", text(R.id.main_road));
        assertEquals("上海市", text(R.id.main_city));
        // Loading the new city's supplier is asynchronous, so it is polled.
        waitUntil(() -> "2".equals(MyApp.supplier_id));

        // 宁波市 has no supplier; no pickup point chosen
        main.findViewById(R.id.main_road).performClick();
        address = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("cityName", "宁波市")
                .putExtra("cityId", "3302"));
        View noSupplier = main.findViewById(R.id.tvNoSupp);
        waitUntil(() -> noSupplier.getVisibility() == View.VISIBLE);
        assertEquals("当前城市暂无供应商", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", MyApp.supplier_id);
        assertEquals("请选择", text(R.id.main_road));

        // the pickup-point page has changed the city back to 杭州市; a tap retries
        MyApp.currentCityId = "3301";
        noSupplier.performClick();
        waitUntil(() -> noSupplier.getVisibility() == View.GONE);
        assertEquals("1", MyApp.supplier_id);
    }
}
