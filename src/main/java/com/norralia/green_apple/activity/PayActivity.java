/*
 * Checkout screen for the order passed in as the serializable extra "bean". It shows the amount,
 * fetches the available payment methods and adds one radio row for each. A radio click sets
 * payStyle, and pay() turns it into a payment code. Codes 1 and 2 go through cashPay, which gets a
 * signature from Api.payOrder and hands it to the Alipay or WeChat helper. Codes 3 and 4 go
 * through otherPay, which settles on the server and finishes. Calling finish() also opens the
 * order detail page with the latest orderStatus.
 */
package com.norralia.green_apple.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.OrderConfirmModel;
import com.norralia.green_apple.models.PayStyleListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.pay.AliPayHelper;
import com.norralia.green_apple.pay.WXHelper;
import com.norralia.green_apple.pay.WXPay;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    @BindView(R.id.llAddPay)
    AutoLinearLayout llAddPay;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    private PayStyleListModel.PaymentListBean paymentListBean;
    private WXHelper wxHelper;
    private OrderConfirmModel orderConfirmModel;
    private String order_sn;
    /**
     * Values 1 to 4 match the four pay-name checks in the radio listener; it starts at 1, which
     * matches the row pre-checked when its name contains "支付宝".
     */
    private int payStyle = 1;
    private AliPayHelper aliPayHelper;
    /**
     * Starts as "100", is replaced by the order's status in onCreate, and becomes "2" on success;
     * finish() passes whatever it holds to the detail page.
     */
    private String orderStatus = "100";

    /**
     * On "action_pay_success" the status becomes "2" and finish() opens the detail page;
     * "action_pay_fail" leaves the screen open for another try.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_pay_success".equals(action)) {
                orderStatus = "2";
                finish();
            } else if ("action_pay_fail".equals(action)) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        setTitle("付款收银台");
        setBackBtn();
        wxHelper = new WXHelper(mContext);
        aliPayHelper = new AliPayHelper(mContext);
        // Without extras, orderConfirmModel and order_sn stay null, and goOrderDetailPage later
        // does nothing.
        if (getIntent().getExtras() != null) {
            orderConfirmModel = (OrderConfirmModel) getIntent().getExtras().getSerializable("bean");
            tvPayMoney.setText(String.valueOf(orderConfirmModel.getTotal().getAmount()));
            orderStatus = String.valueOf(orderConfirmModel.getOrder().getOrder_status());
            order_sn = String.valueOf(orderConfirmModel.getOrder().getOrder_sn());
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        intentFilter.addAction("action_pay_fail");
        // Registered here and removed in onDestroy, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        getPayStyleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    private void getPayStyleList() {
        showDialog();
        Api.paymentsList(MyApp.getInstance().getToken(), null, new WrapHttpCallback<PayStyleListModel>() {
            @Override
            protected void _onSuccess(PayStyleListModel payStyleListModel) {
                hideDialog();
                // Clearing first keeps a repeated fetch from duplicating the payment rows.
                llAddPay.removeAllViews();
                for (final PayStyleListModel.PaymentListBean paymentListBean : payStyleListModel.getPayment_list()) {
                    View view = View.inflate(PayActivity.this.mContext, R.layout.include_pay_style, null);
                    TextView textView = (TextView) view.findViewById(R.id.tvPay);
                    ImageView imgPay = (ImageView) view.findViewById(R.id.imgPay);
                    RadioButton radioBtn = (RadioButton) view.findViewById(R.id.radioBtn);
                    textView.setText(String.valueOf(paymentListBean.getPay_name()));
                    // Icon and default check are chosen by substring of the pay name; a name
                    // matching none of the four gets no icon and does not change payStyle.
                    if (String.valueOf(paymentListBean.getPay_name()).contains("支付宝")) {
                        radioBtn.setChecked(true);
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_ali));
                    } else if (String.valueOf(paymentListBean.getPay_name()).contains("微信")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_wx));
                    } else if (String.valueOf(paymentListBean.getPay_name()).contains("余额")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_balance));
                    } else if (String.valueOf(paymentListBean.getPay_name()).contains("花菜")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_applecoin));
                    }

                    radioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayActivity.this.paymentListBean = paymentListBean;
                            // The rows are separate inflated layouts, not a RadioGroup, so only
                            // one button stays checked because each click unchecks every other
                            // row's button by hand.
                            for (int i = 0; i < llAddPay.getChildCount(); i++) {
                                RadioButton radioButton = (RadioButton) llAddPay.getChildAt(i).findViewById(R.id.radioBtn);
                                if (radioButton != v) {
                                    radioButton.setChecked(false);
                                }
                            }

                            paymentListBean.getPay_name();
                            // Same substring mapping as the icons; for example, a name containing
                            // "微信" sets 2, and pay() then calls cashPay("weixin").
                            if (String.valueOf(paymentListBean.getPay_name()).contains("支付宝")) {
                                payStyle = 1;
                            } else if (String.valueOf(paymentListBean.getPay_name()).contains("微信")) {
                                payStyle = 2;
                            } else if (String.valueOf(paymentListBean.getPay_name()).contains("余额")) {
                                payStyle = 3;
                            } else if (String.valueOf(paymentListBean.getPay_name()).contains("花菜")) {
                                payStyle = 4;
                            }

                        }
                    });
                    llAddPay.addView(view);
                }
            }

            @Override
            public void _onError(Exception e) {
                super._onError(e);
                hideDialog();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                hideDialog();
            }
        });
    }

    @OnClick(R.id.tvPay)
    public void pay(View view) {
        if (payStyle == -1) {
            ToastUtils.toast(mContext, "请选择支付方式");
        } else if (payStyle == 1) {
            // Alipay and WeChat need a client-side SDK step, so they use cashPay; balance and
            // "huacai" settle on the server through otherPay.
            cashPay("alipay");
        } else if (payStyle == 2) {
            cashPay("weixin");
        } else if (payStyle == 3) {
            otherPay("balance");
        } else if (payStyle == 4) {
            otherPay("huacai");
        }

    }

    private void cashPay(final String payCode) {
        showDialog();
        Api.payOrder(MyApp.getInstance().getToken(), order_sn, payCode,MyApp.supplier_id, new WrapHttpCallback<String>() {
            @Override
            protected void _onSuccess(String json) {
                hideDialog();
                try {
                    // The response must be JSON with a "signature" field. Alipay receives it as
                    // is, while for WeChat the field is itself JSON parsed into WXPay.DataBean.
                    // Any parse or helper exception ends in the failure toast.
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.optString("signature");
                    if (payCode.equals("alipay")) {
                        // Nothing on this path finishes the screen; here only the receiver's
                        // success action closes it after a cash payment.
                        aliPayHelper.aliPay(result);
                    } else if (payCode.equals("weixin")) {
                        WXPay.DataBean dataBean = new Gson().fromJson(result, WXPay.DataBean.class);
                        wxHelper.wxPay(dataBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toast(PayActivity.this.mContext,"支付失败");
                }
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                hideDialog();
            }

            @Override
            public void _onError(Exception e) {
                super._onError(e);
                hideDialog();
            }
        });
    }

    private void otherPay(String payType) {
        showDialog();
        Api.payOrderNo(MyApp.getInstance().getToken(), order_sn,MyApp.supplier_id, payType, new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object json) {
                hideDialog();
                // The server has already completed the payment, so the status becomes "2" before
                // finish() opens the detail page with it.
                orderStatus = "2";
                finish();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                hideDialog();
            }

            @Override
            public void _onError(Exception e) {
                super._onError(e);
                hideDialog();
            }
        });
    }


    @Override
    public void finish() {
        // The detail page is launched before super.finish() so the navigation starts while this
        // activity is still valid.
        goOrderDetailPage(orderStatus);
        super.finish();
    }

    private void goOrderDetailPage(String orderStatus) {
        // Guards the case where no order was passed in, or the order has no details.
        if (orderConfirmModel != null && orderConfirmModel.getOrder() != null) {
            UIHelper.showOrderDetailPage(PayActivity.this, MyApp.getInstance().getToken(), orderConfirmModel.getOrder().getOrder_sn(), String.valueOf(orderStatus), 1000);
        }
    }
}
