/*
 * Drives the cart screens against the shop server. Each test logs in through the app's own calls
 * and fills the server cart with putInCart, then opens CartListActivity or the cart tab of
 * MainActivity. It checks rows, totals, dialogs, toasts and started activities. Replies come back
 * on network threads, so every check that depends on one goes through waitUntil, which also runs
 * the main looper. confirm acts on whichever dialog was shown last, so it must come straight after
 * the click that opens the confirm. The last test calls Fragment_ShopCart.getTwoDecimal directly
 * to pin down its rounding.
 */
package com.norralia.green_apple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norralia.green_apple.activity.CartListActivity;
import com.norralia.green_apple.activity.ChangeUserInfoActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.OrderConfirmActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.fragment.Fragment_ShopCart;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.ApiConfig;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the cart tab and CartListActivity, and the cart totals. */
public class CartTest extends AppTestCase {

    /** Puts a line of goods of supplier 1 into the logged-in user's cart, as the goods lists do. */
    private void putInCart(String goodsId, int number) throws Exception {
        // data blocks until the server replies, so the line is in the server cart before the
        // caller opens any cart page; two calls with different goods ids give two separate lines.
        data(callback -> Api.updateGroupCart(app.getToken(), String.valueOf(number), "0", goodsId, "1", null, callback));
    }

    /** The confirm dialog that is showing now, with its message checked; presses its 确定. */
    private static void confirm(String message) {
        // getLatestDialog returns the most recently shown dialog, so a stale dialog from an
        // earlier step would fail the message check below instead of being pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An AlertDialog shows its text in the android.R.id.message view; comparing it makes sure
        // the intended confirm is the one accepted.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Covers the logged-out page first, then a two-line cart through count changes, a delete, a
     * clear and the back button, in that order, since each step starts from the cart the previous
     * one left.
     */
    @Test
    public void cartListsGoodsWithTotalsChangesCountsDeletesAtZeroAndClears() throws Exception {
        // Logged out, there is nothing to load: the refresh header goes away at once.
        ViewGroup refresh = Robolectric.buildActivity(CartListActivity.class).setup().get().findViewById(R.id.smartRefreshLayout);
        // Runs the posted main-thread work so the logged-out branch has finished before the header
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh header is taken as the second-to-last child of the SmartRefreshLayout; if
        // that layout's children change order, this index reads a different view.
        assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 2).getVisibility());

        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // The cart page reads MyApp.supplier_id, which startServer resets to "-1", so it is set to
        // the supplier whose goods are put in.
        MyApp.supplier_id = "1";
        putInCart("108", 1); // 红富士苹果 12.80
        putInCart("110", 1); // 青苹果 9.90
        // setup runs create, start and resume, so the cart request is already on its way when the
        // views are looked up.
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.recyclerview_shopcart);
        TextView count = cart.findViewById(R.id.tvTotalCount);
        TextView price = cart.findViewById(R.id.tvTotalPrice);
        // Rows exist only once the reply is bound, so the asserts below wait for both of them.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("红富士苹果", text(list.getChildAt(0), R.id.tv_shopName));
        assertEquals("9.90", text(list.getChildAt(1), R.id.tv_price));
        assertEquals("总计 2 件", count.getText().toString());
        // 12.80 + 9.90 in doubles is 22.700000000000003; the shown total is rounded and printed
        // without a trailing zero, while the row price keeps the server's "9.90".
        assertEquals("22.7", price.getText().toString()); // the double sum is 22.700000000000003

        // Row 1 is 青苹果: its count goes from 1 to 2, giving 3 units and 12.80 + 2 × 9.90 = 32.6.
        list.getChildAt(1).findViewById(R.id.iv_increase).performClick();
        waitUntil(() -> "总计 3 件".contentEquals(count.getText()));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_count));
        assertEquals("32.6", price.getText().toString());
        // Reducing a count above 1 needs no confirm and returns to 2 units and 22.7.
        list.getChildAt(1).findViewById(R.id.iv_reduce).performClick();
        waitUntil(() -> "总计 2 件".contentEquals(count.getText()));
        assertEquals("22.7", price.getText().toString());

        // Reducing a count of 1 deletes the line after the confirm; the cart is then read again.
        list.getChildAt(0).findViewById(R.id.iv_reduce).performClick();
        // Row 0 had count 1, so the reduce click opened the delete confirm instead of changing the
        // count.
        confirm("确认删除此商品么？");
        // After the delete the cart is read again: only 青苹果 is left, and its total prints as
        // "9.9", not "9.90".
        waitUntil(() -> "总计 1 件".contentEquals(count.getText()));
        assertEquals(1, list.getChildCount());
        assertEquals("青苹果", text(list.getChildAt(0), R.id.tv_shopName));
        assertEquals("9.9", price.getText().toString());

        // Clearing also goes through a confirm; once the reply arrives the empty view shows and
        // the pay bar is hidden.
        cart.findViewById(R.id.tvClear).performClick();
        confirm("确认清空购物车么？");
        waitUntil(() -> cart.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("购物车清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cart.findViewById(R.id.rel_pay).getVisibility());

        cart.findViewById(R.id.img_back).performClick();
        assertTrue(cart.isFinishing());
    }

    /**
     * Checks the checkout button on the MainActivity cart tab, first outside the order hours and
     * then through both delivery choices.
     */
    @Test
    public void checkoutFromTheCartTabShowsTheHoursMessageOrOpensTheChosenOrderConfirmPage() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // 2 × 12.80 + 6.50 = 32.1, the amount checked at the end of this test.
        putInCart("108", 2);
        putInCart("111", 1); // 2 × 12.80 + 6.50
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // supplier_id is left at "-1" here; MainActivity sets it after its own request, and the
        // cart tab needs it before opening.
        waitUntil(() -> "1".equals(MyApp.supplier_id));
        main.findViewById(R.id.tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cart's view made again, after a detach, offers the two ways once each.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Detaching and re-attaching with commitNow rebuilds the fragment's view at once; the
            // item count check below proves the rebuilt view still offers exactly two choices, not
            // duplicates.
            if (tab instanceof Fragment_ShopCart) {
                main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            }
        }
        // Looked up after the re-attach, because the earlier view was replaced.
        RecyclerView list = main.findViewById(R.id.recyclerview_shopcart);
        waitUntil(() -> list.getChildCount() == 2);
        View topay = main.findViewById(R.id.topay);

        // An order window from 00:00 to 00:00 is empty, so checkout only shows the hours toast.
        server.setOrderHours("00:00", "00:00");
        topay.performClick();
        waitUntil(() -> "不在下单时间（00:00-00:00），请稍后再来".equals(ShadowToast.getTextOfLatestToast()));
        // No page was started by the refused checkout.
        assertNull(shadowOf(app).getNextStartedActivity());

        // 00:00 to 24:00 spans the whole day, so checkout goes on to the choice dialog.
        server.setOrderHours("00:00", "24:00");
        // Indexed by list position: 0 is 上门取货 and opens HTML_ORDER_CONFIRM, 1 opens the
        // distribution page.
        String[] pages = {ApiConfig.HTML_ORDER_CONFIRM, ApiConfig.HTML_ORDER_CONFIRM_DISTRIBUTION};
        String sel = null;
        // Counting down makes position 0 the last round, so sel keeps the selection sent to the
        // pickup page.
        for (int which = 1; which >= 0; which--) {
            // Remembered so the wait below only accepts a dialog shown by this click.
            Dialog before = ShadowDialog.getLatestDialog();
            topay.performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("上门取货", choice.getListView().getAdapter().getItem(0).toString());
            assertEquals(2, choice.getListView().getAdapter().getCount());
            // Position and id are both which, matching an adapter whose item ids equal their
            // positions.
            choice.getListView().performItemClick(null, which, which);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
            String url = next.getStringExtra("BUNDLE_KEY_URL");
            // The URL must carry the token right after the page and go on with more parameters
            // after "&".
            assertTrue(url, url.startsWith(pages[which] + "?token=" + app.getToken() + "&"));
            assertEquals("1", Uri.parse(url).getQueryParameter("supplier_id"));
            sel = Uri.parse(url).getQueryParameter("sel_cartgoods");
            // Lets the dialog's dismissal and the start run out before the next round clicks
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // What the pickup page does with sel_cartgoods: an order of both cart lines.
        JSONObject order = new JSONObject(new JSONObject(server.confirmOrder(app.getToken(), sel, true)).getString("data"));
        // The delta of 0 asks for an exact double: 32.1 equals both lines' total, so sel_cartgoods
        // named both cart lines.
        assertEquals(32.1, order.getJSONObject("total").getDouble("amount"), 0);
    }

    /**
     * A user newly registered with the keeper's invitation code has no pickup point, so checkout
     * sends them to the profile editor.
     */
    @Test
    public void checkoutWithoutPickupPointOpensTheProfileEditor() throws Exception {
        String phone = "13900000002";
        // Only the side effect matters here, the code landing in the server's SMS inbox, so the
        // callback is empty.
        Api.sendVerifycode(phone, new WrapHttpCallback<VerifyCodeModel>() {
            @Override
            protected void _onSuccess(VerifyCodeModel verifyCodeModel) {
            }
        });
        // Waits until the server has recorded a code for this phone before registering with it.
        waitUntil(() -> server.smsInbox(phone) != null);
        // Registers with the code read from the inbox and logs the app in from the reply.
        Api.register(phone, "654321", "654321", server.smsInbox(phone), KEEPER_INVITATION, new WrapHttpCallback<RegisterModel>() {
            @Override
            protected void _onSuccess(RegisterModel registerModel) {
                app.login(registerModel);
            }
        });
        waitUntil(() -> app.isLogin());
        MyApp.supplier_id = "1";
        putInCart("108", 1);
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.recyclerview_shopcart)).getChildCount() == 1);
        cart.findViewById(R.id.topay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置自提点位置", ShadowToast.getTextOfLatestToast());
        // Robolectric records activities started from any context on the application's shadow, so
        // it can be read there.
        assertEquals(ChangeUserInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * getTwoDecimal is static, so it is called without an activity or a server.
     */
    @Test
    public void cartTotalIsRoundedToTwoDecimals() {
        assertEquals(3.14, Fragment_ShopCart.getTwoDecimal(3.14159), 0);
        assertEquals(12.35, Fragment_ShopCart.getTwoDecimal(12.346), 0);
        // 2 × 12.8 + 2 × 9.9 is 45.400000000000006 in doubles and must come back as 45.4.
        assertEquals(45.4, Fragment_ShopCart.getTwoDecimal(2 * 12.8 + 2 * 9.9), 0); // 45.400000000000006
        // The formatter writes ".50" with no leading digit; the result must still be 0.5.
        assertEquals(0.5, Fragment_ShopCart.getTwoDecimal(0.5), 0); // "#.00" writes ".50"
        assertEquals(0.0, Fragment_ShopCart.getTwoDecimal(0), 0);
        Locale before = Locale.getDefault();
        // With a comma as the decimal separator, the round trip through text must still give 3.14.
        Locale.setDefault(Locale.GERMANY); // writes 3,14
        try {
            assertEquals(3.14, Fragment_ShopCart.getTwoDecimal(3.14159), 0);
        } finally {
            // Restored in finally so that later tests keep the original default locale even when
            // the assert fails.
            Locale.setDefault(before);
        }
    }
}
