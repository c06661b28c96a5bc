/*
 * Follows a recharge from the Mine tab. The test reads the balance and taps recharge, which opens
 * RechargeActivity, whose web view loads burse.html with the token. A recharge order from the
 * server is passed to the bridge's goCharge, which starts PayActivity2. That page lists three
 * payment rows, and the third is chosen and confirmed. Paying finishes both PayActivity2 and
 * RechargeActivity, and resuming the main page shows the balance up from 500 to 550 and
 * tvHuaCaiJuan at 50.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.PayActivity2;
import com.norralia.green_apple.activity.RechargeActivity;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.widget.X5BrowserLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: recharging from the Mine tab: burse.html, then PayActivity2 through the bridge's goCharge. */
public class RechargeTest extends AppTestCase {

    @Test
    public void rechargingWithHuacaiCreditsTheBalanceAndClosesBothPages() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // The controller is kept so the main page can be paused and resumed after paying.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        // The Mine fragment's views exist only after the tab is shown, so even the lookup is
        // waited on.
        waitUntil(() -> main.get().findViewById(R.id.tvYuE) != null);
        TextView balance = main.get().findViewById(R.id.tvYuE), huacai = main.get().findViewById(R.id.tvHuaCaiJuan);
        // contentEquals compares with the CharSequence directly, as getText need not return a
        // String.
        waitUntil(() -> "¥500.00".contentEquals(balance.getText()));
        main.get().findViewById(R.id.tv_recharge).performClick();
        // The click only records the intent; the recharge page is built from it by hand.
        Intent burse = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), burse.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, burse).setup().get();
        assertEquals("充值", ((TextView) recharge.findViewById(R.id.title)).getText().toString());
        X5BrowserLayout browser = recharge.findViewById(R.id.common_web_browser_layout2);
        WebView web = (WebView) browser.getWebView().getView();
        // The URL is the page plus token and transfer_key query parameters, with the token of the
        // session logged in above.
        assertEquals("http://shop.example/greenApple/burse.html?token=" + app.getToken() + "&transfer_key=TRANSFER_KEY_PLACEHOLDER",
                shadowOf(web).getLastLoadedUrl());

        // burse.html's script hands the server's recharge order to goCharge.
        ((BaseWebActivity.Javascriptinterface) shadowOf(web).getJavascriptInterface("android"))
                .goCharge(server.rechargeOrder(app.getToken(), "50"));
        // goCharge starts PayActivity2; its recorded intent is taken from the application and
        // built.
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("50", ((TextView) pay.findViewById(R.id.tvPayMoney)).getText().toString());
        ViewGroup rows = pay.findViewById(R.id.llAddPay);
        waitUntil(() -> rows.getChildCount() == 3); // no balance payment for a recharge
        // Only rows 1 and 2 are checked by name; row 2 is the one chosen below.
        assertEquals("微信支付", ((TextView) rows.getChildAt(1).findViewById(R.id.tvPay)).getText().toString());
        assertEquals("花菜支付", ((TextView) rows.getChildAt(2).findViewById(R.id.tvPay)).getText().toString());
        rows.getChildAt(2).findViewById(R.id.radioBtn).performClick();
        ((ViewGroup) rows.getParent()).getChildAt(3).performClick(); // 确认支付
        // The confirm button is found by position, the fourth child of the rows' parent. Finishing
        // the payment page also finishes the recharge page, checked next.
        waitUntil(pay::isFinishing);
        assertTrue(recharge.isFinishing());

        main.pause().resume(); // back on the Mine tab
        // The balance is 500 + 50 = 550 once the page reloads on resume.
        waitUntil(() -> "¥550.00".contentEquals(balance.getText()));
        assertEquals("¥50.00", huacai.getText().toString());
    }
}
