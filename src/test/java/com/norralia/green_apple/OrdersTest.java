/*
 * Tests the order list pages. The first test makes orders, waits for them to be shown in
 * Fragment_Claim2's delivery tab, checks one row and the detail and goods pages it opens, then
 * detaches and reattaches the fragment and opens and closes the page quickly. The second test
 * fills the finished list from empty, with one page of ten orders plus one more, and checks
 * loading by offset. loadMoreFailsThenAgain makes one load-more fail by pointing the HTTP proxy
 * port at a closed port, then restores it and scrolls again. list waits until the claim fragment
 * holds its two tab fragments and returns the chosen tab's view.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norralia.green_apple.activity.GoodsDetailActivity;
import com.norralia.green_apple.activity.NewFinishedActivity;
import com.norralia.green_apple.activity.NewNotFinishedActivity;
import com.norralia.green_apple.activity.NotFinishedActivity;
import com.norralia.green_apple.activity.OrderDetailActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the unfinished and finished order lists, their paging and empty states, and the pages they open. */
public class OrdersTest extends AppTestCase {

    @Test
    public void unfinishedOrdersShowUnderTheirTabAndOpenTheirPages() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // Sets the supplier directly so the goods URLs built below carry supplier_id=1.
        MyApp.supplier_id = "1";
        String sn = order(false, true, "108", "109");
        order(true, false, "110"); // unpaid: in neither tab
        NewNotFinishedActivity page = Robolectric.buildActivity(NewNotFinishedActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals("取货订单", tabs.getTabAt(0).getText());
        assertEquals("送货订单", tabs.getTabAt(1).getText());
        View pickup = list(page, 0), delivery = list(page, 1), scan = page.findViewById(R.id.saoyisao);
        RecyclerView rows = delivery.findViewById(R.id.recyclerView_finished);
        // The one paid order shows as a delivery row, while the pickup tab shows its no-data view.
        waitUntil(() -> rows.getChildCount() == 1 && pickup.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, scan.getVisibility());
        assertEquals(View.GONE, delivery.findViewById(R.id.tvNoData).getVisibility());
        View row = rows.getChildAt(0);
        assertEquals("绿苹果杭州店", text(row, R.id.tv_storeName));
        assertEquals("待配送", text(row, R.id.tv_status));
        assertEquals("￥32.70", text(row, R.id.tv_goods_price));
        // Two items, because the order was made from goods 108 and 109.
        assertEquals("共 2 件", text(row, R.id.tvCount));

        row.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL carries the order number and orderStatus=2, the status shown as 待配送.
        assertEquals("http://shop.example/greenApple/order-detail.html?token=" + app.getToken()
                + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&order_sn=" + sn + "&orderStatus=2", detail.getStringExtra("BUNDLE_KEY_URL"));
        ((ViewGroup) row.findViewById(R.id.llAdd)).getChildAt(1).performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("http://shop.example/greenApple/goods-detail.html?token=" + app.getToken()
                + "&transfer_key=TRANSFER_KEY_PLACEHOLDER&goods_id=109&supplier_id=1", goods.getStringExtra("BUNDLE_KEY_URL"));
        tabs.getTabAt(0).select(); // no pickup orders: no scan button
        assertEquals(View.GONE, scan.getVisibility());

        // Its view made again, after a detach, keeps one page for each tab.
        Fragment claim = page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Detaching and attaching with commitNow rebuilds the fragment's view at once; the tab
        // count then shows the tabs were not added a second time.
        page.getSupportFragmentManager().beginTransaction().detach(claim).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(claim).commitNow();
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        // Left within a second of opening: the scan button's delayed check is skipped, no crash.
        Robolectric.buildActivity(NewNotFinishedActivity.class).setup().pause().stop().destroy();
        // Runs the delayed work left by the destroyed page, which must not throw.
        settle();
    }

    @Test
    public void finishedOrdersShowNoDataThenPageByOffset() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        NewFinishedActivity empty = Robolectric.buildActivity(NewFinishedActivity.class).setup().get();
        // Before any order exists the finished list has nothing to show and its no-data view
        // appears.
        waitUntil(() -> empty.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(empty.getWindow().getDecorView(), R.id.tvNoData));

        // Eleven orders: one page of ten plus one left for the next offset.
        String[] sns = new String[11];
        for (int i = 0; i < 11; i++) {
            sns[i] = order(true, true, "108");
        }
        NotFinishedActivity unfinished = Robolectric.buildActivity(NotFinishedActivity.class).setup().get();
        RecyclerView waiting = unfinished.findViewById(R.id.recyclerView_notfinished);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 10 && waiting.getChildCount() > 0);
        // The unfinished list pages the same way: 10 at first, then the eleventh after the retried
        // load.
        loadMoreFailsThenAgain(waiting);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 11);
        for (String sn : sns) {
            // Picking up each order by its code moves it to the finished list.
            data(callback -> Api.pickupByQrcode(app.getToken(), sn, callback));
        }
        NewFinishedActivity page = Robolectric.buildActivity(NewFinishedActivity.class).setup().get();
        RecyclerView rows = page.findViewById(R.id.recyclerView_finished);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("已完成", text(rows.getChildAt(0), R.id.tv_status));
        // Scrolling to the end loads the rows from offset 10: the one left, not another ten; a
        // load that failed asks for the same offset again.
        loadMoreFailsThenAgain(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // A further scroll to the end must not load rows again once all 11 are shown.
        rows.scrollBy(0, 100000);
        settle();
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /** Scrolls the list to its end while the shop server is out of reach, then again once it is back. */
    private static void loadMoreFailsThenAgain(RecyclerView rows) throws Exception {
        // Saved so the real proxy port can be put back in finally.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        // Drops pooled connections so the next request opens a new one and uses the changed proxy
        // port instead of reusing a live connection.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            rows.scrollBy(0, 100000);
            settle();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Scrolling up and back down reaches the end again and starts another load, now against
        // the server that answers; the caller does the waiting.
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 100000);
    }

    /** The view of the tab's order list in Fragment_Claim2. */
    private static View list(NewNotFinishedActivity page, int tab) throws Exception {
        Fragment claim = page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The child fragments are added after the claim fragment's view, so their count is polled
        // until both tabs exist.
        waitUntil(() -> claim.getChildFragmentManager().getFragments().size() == 2);
        return claim.getChildFragmentManager().getFragments().get(tab).getView();
    }
}
