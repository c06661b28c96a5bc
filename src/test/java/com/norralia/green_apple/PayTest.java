/*
 * Tests paying an order in PayActivity. payPage adds goods to the cart, opens the order confirm
 * page from a plain activity, takes the JavaScript bridge registered as "android" on its WebView,
 * and passes it the server's answer to the order, so submitOrder finishes the confirm page and
 * starts PayActivity; it records the order number in sn and waits for the four pay rows. pay
 * checks a row's radio button and taps the confirm button, which is found by position next to the
 * rows. The tests cover paying by balance, balance, Alipay and WeChat failures, and PayResult
 * parsing with the pay broadcasts.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norralia.green_apple.activity.OrderConfirmActivity;
import com.norralia.green_apple.activity.OrderDetailActivity;
import com.norralia.green_apple.activity.PayActivity;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.models.MyDataModel;
import com.norralia.green_apple.netrequest.ApiConfig;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.pay.PayResult;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.norralia.green_apple.widget.X5BrowserLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: paying an order in PayActivity, opened by order-confirm.html's submitOrder; PayResult's statuses. */
public class PayTest extends AppTestCase {
    /** The order of the last payPage. */
    private String sn;

    @Test
    public void theBalancePaysTheOrderOnTheServerAndOpensItsDetail() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        PayActivity pay = payPage(1);
        // One 红富士苹果 costs 12.8, the amount shown.
        assertEquals("12.8", ((TextView) pay.findViewById(R.id.tvPayMoney)).getText().toString());
        ViewGroup rows = pay.findViewById(R.id.llAddPay);
        assertEquals("支付宝", ((TextView) rows.getChildAt(0).findViewById(R.id.tvPay)).getText().toString());
        assertEquals("微信支付", ((TextView) rows.getChildAt(1).findViewById(R.id.tvPay)).getText().toString());
        assertEquals("花菜支付", ((TextView) rows.getChildAt(3).findViewById(R.id.tvPay)).getText().toString());
        // The first row (支付宝) is checked by default; row 2 is the balance row that pay(pay, 2)
        // uses.
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.radioBtn)).isChecked());

        pay(pay, 2);
        // After a balance payment the page finishes and opens the order detail with orderStatus=2.
        waitUntil(pay::isFinishing);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("BUNDLE_KEY_URL").endsWith("&order_sn=" + sn + "&orderStatus=2"));
        // The callback runs outside this method's flow, so an AtomicReference carries the result
        // out to the poll.
        AtomicReference<MyDataModel> mine = new AtomicReference<>();
        Api.getMyData(app.getToken(), new WrapHttpCallback<MyDataModel>() {
            @Override
            protected void _onSuccess(MyDataModel data) {
                mine.set(data);
            }
        });
        waitUntil(() -> mine.get() != null);
        // 500.00 − 12.80 = 487.20, so the payment was taken from the balance on the server.
        assertEquals("487.20", mine.get().getUser_money());
    }

    @Test
    public void balanceAlipayAndWeChatLeaveAnOrderTheBalanceCannotCoverUnpaid() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        PayActivity pay = payPage(40); // 512.00, the balance is 500
        pay(pay, 2);
        // 40 × 12.80 = 512.00 is more than the balance of 500, so the balance payment is refused
        // with a toast.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The served Alipay SDK answers unpaid at once.
        pay(pay, 0);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat is not installed: its request goes nowhere.
        ShadowToast.reset();
        pay(pay, 1);
        // Waits for the progress dialog to close; after that no toast, no finish and no new page
        // may follow.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alipayStatusesAndTheSuccessBroadcast() throws Exception {
        // The served SDK answers only 4000/5000 here (支付失败 above); PayResult reads the others
        // out of the SDK's answer as AliPayHelper gets it.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}").getResultStatus());
        assertEquals("8000", new PayResult("resultStatus={8000};memo={正在处理中};result={}").getResultStatus());
        assertEquals("6001", new PayResult("memo={用户中途取消};result={};resultStatus={6001}").getResultStatus());
        // AliPayHelper's broadcasts: a failure leaves the page, a success closes it onto the paid order.
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        PayActivity pay = payPage(1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_pay_fail"));
        shadowOf(Looper.getMainLooper()).idle();
        // A fail broadcast keeps the page open, so another method can still be tried.
        assertFalse(pay.isFinishing());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_pay_success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("BUNDLE_KEY_URL").endsWith("&order_sn=" + sn + "&orderStatus=2"));
    }

    /**
     * Puts numbers of 红富士苹果 in the cart and confirms them on order-confirm.html, whose script
     * hands the server's answer to the bridge's submitOrder; returns the PayActivity that opens.
     */
    private PayActivity payPage(int number) throws Exception {
        // GOODS_JSON is filled with goods id 108 and the number as a string, then Base64-encoded
        // for addToCart.
        String goods = Base64.encodeToString(String.format(ApiConfig.GOODS_JSON, 108, String.valueOf(number)).getBytes(), Base64.DEFAULT);
        // The cart answer's rec_id names the cart row to confirm.
        String recId = new JSONObject(data(callback -> Api.addToCart(app.getToken(), goods, callback))).getString("rec_id");
        // A plain activity serves only as the context that starts the confirm page.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOrderConfirmPage(cart, app.getToken(), recId, "1", 1000);
        // Builds the confirm page from the intent UIHelper just started.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        X5BrowserLayout browser = confirm.findViewById(R.id.common_web_browser_layout2);
        BaseWebActivity.Javascriptinterface bridge = (BaseWebActivity.Javascriptinterface)
                shadowOf((android.webkit.WebView) browser.getWebView().getView()).getJavascriptInterface("android");
        // The test asks the server for the confirmed order itself and gives that answer to the
        // bridge, as the page's script would.
        String confirmed = server.confirmOrder(app.getToken(), recId, true);
        // The data field is a JSON string holding another object, so it is parsed a second time to
        // reach order.order_sn.
        sn = new JSONObject(new JSONObject(confirmed).getString("data")).getJSONObject("order").getString("order_sn");
        bridge.submitOrder(confirmed);
        // submitOrder has already finished the confirm page and started PayActivity by the time it
        // returns.
        assertTrue(confirm.isFinishing());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((ViewGroup) pay.findViewById(R.id.llAddPay)).getChildCount() == 4);
        return pay;
    }

    /** Chooses the row's method and taps 确认支付. */
    private static void pay(PayActivity pay, int row) throws Exception {
        ViewGroup rows = pay.findViewById(R.id.llAddPay);
        rows.getChildAt(row).findViewById(R.id.radioBtn).performClick();
        // The confirm button is the fourth child of the rows' parent; the text check fails if the
        // layout puts something else there.
        View button = ((ViewGroup) rows.getParent()).getChildAt(3);
        assertEquals("确认支付", ((TextView) button).getText().toString());
        button.performClick();
    }
}
