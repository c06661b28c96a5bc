/*
 * Cashier screen that pays one order. onCreate reads the amount and order_sn from the extras and
 * registers for local pay-success and pay-fail broadcasts. It then fetches the "chongzhi" payment
 * methods and builds one row per method inside llAddPay. Tapping a row's radio button sets
 * payStyle by matching the method name. The pay button sends styles 1 and 2 to cashPay, which gets
 * a signature and hands it to the Alipay or WeChat helper, and styles 3 and 4 to otherPay, which
 * settles the order on the server. A success broadcast or a successful otherPay finishes the
 * screen, and finish also closes RechargeActivity.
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
import com.norralia.green_apple.models.PayStyleListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.pay.AliPayHelper;
import com.norralia.green_apple.pay.WXHelper;
import com.norralia.green_apple.pay.WXPay;
import com.norralia.green_apple.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONObject;

public class PayActivity2 extends BaseActivity {


    @BindView(R.id.llAddPay)
    AutoLinearLayout llAddPay;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;

    private WXHelper wxHelper;
    private AliPayHelper aliPayHelper;
    /**
     * Starts at 1, so pressing pay before tapping any row takes the Alipay path; a tap on a row
     * overwrites it.
     */
    private int payStyle = 1;//1支付宝 2微信 3余额 4花菜
    private String order_sn;
    private PayStyleListModel.PaymentListBean paymentListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        setTitle("付款收银台");
        setBackBtn();

        wxHelper = new WXHelper(mContext);
        aliPayHelper = new AliPayHelper(mContext);

        // Without extras, order_sn stays null and the amount text keeps its layout value.
        if (getIntent().getExtras() != null) {
            String money = getIntent().getExtras().getString("money");
            // String.valueOf turns a missing extra into the text "null" rather than throwing; the
            // same happens for order_sn below.
            tvPayMoney.setText(String.valueOf(money));
            order_sn = String.valueOf(getIntent().getExtras().getString("order_sn"));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction("action_pay_fail");
        // The receiver is registered here and removed in onDestroy; these two calls must stay
        // paired.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);

        getPayStyleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_pay_success".equals(action)) {
                // Success closes this screen and, through the finish override, RechargeActivity
                // too; a failure broadcast changes nothing.
                finish();
            } else if ("action_pay_fail".equals(action)) {
            }
        }
    };

    private void getPayStyleList() {
        showDialog();
        Api.paymentsList(MyApp.getInstance().getToken(), "chongzhi", new WrapHttpCallback<PayStyleListModel>() {
            @Override
            protected void _onSuccess(PayStyleListModel payStyleListModel) {
                hideDialog();
                // Old rows are cleared first, so a repeated load replaces the list instead of
                // appending to it.
                llAddPay.removeAllViews();
                for (final PayStyleListModel.PaymentListBean bean : payStyleListModel.getPayment_list()) {
                    View view = View.inflate(mContext, R.layout.include_pay_style, null);
                    TextView tvPay = (TextView) view.findViewById(R.id.tvPay);
                    ImageView imgPay = (ImageView) view.findViewById(R.id.imgPay);
                    RadioButton radioBtn = (RadioButton) view.findViewById(R.id.radioBtn);
                    tvPay.setText(String.valueOf(bean.getPay_name()));
                    // The icon is picked by substring match on the method name. Only the Alipay
                    // row starts checked, which matches payStyle's default of 1. A name that
                    // matches nothing keeps the layout's icon.
                    if (String.valueOf(bean.getPay_name()).contains("支付宝")) {
                        radioBtn.setChecked(true);
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_ali));
                    } else if (String.valueOf(bean.getPay_name()).contains("微信")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_wx));
                    } else if (String.valueOf(bean.getPay_name()).contains("余额")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_balance));
                    } else if (String.valueOf(bean.getPay_name()).contains("花菜")) {
                        imgPay.setImageDrawable(getResources().getDrawable(R.mipmap.pay_applecoin));
                    }
                    // Each radio button sits in its own inflated row rather than in one group, so
                    // the loop below unchecks every other row's button by hand.
                    radioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentListBean = bean;
                            // Every child of llAddPay is assumed to be an include_pay_style row
                            // that contains radioBtn.
                            for (int i = 0; i < llAddPay.getChildCount(); i++) {
                                RadioButton radioButton = (RadioButton) llAddPay.getChildAt(i).findViewById(R.id.radioBtn);
                                if (radioButton != v) {
                                    radioButton.setChecked(false);
                                }
                            }
                            bean.getPay_name();
                            // The name match sets payStyle; for example, a row named 微信支付 gives 2.
                            // A name that matches none of the four leaves payStyle at its previous
                            // value.
                            if (String.valueOf(bean.getPay_name()).contains("支付宝")) {
                                payStyle = 1;
                            } else if (String.valueOf(bean.getPay_name()).contains("微信")) {
                                payStyle = 2;
                            } else if (String.valueOf(bean.getPay_name()).contains("余额")) {
                                payStyle = 3;
                            } else if (String.valueOf(bean.getPay_name()).contains("花菜")) {
                                payStyle = 4;
                            }
                        }
                    });
                    llAddPay.addView(view);
                }
            }

            @Override
            public void _onError(Exception e) {
                // The base handler runs first, and the dialog is then hidden in both the error and
                // the fail path.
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

    //支付
    @OnClick(R.id.tvPay)
    public void pay(View view) {
        // Styles 1 and 2 need a server signature for an outside payment app (cashPay), while 3 and
        // 4 settle on the server (otherPay). Any value outside 1 to 4 does nothing.
        if (payStyle == -1) {
            ToastUtils.toast(mContext, "请选择支付方式");
            return;
        } else if (payStyle == 1) {
            cashPay("alipay");
        } else if (payStyle == 2) {
            cashPay("weixin");
        } else if (payStyle == 3) {
            otherPay("balance");
        } else if (payStyle == 4) {
            otherPay("huacai");
        }
    }

    /**
     * Asks the server to sign order_sn for payCode. For alipay the signature string goes straight
     * to the helper. For weixin the signature is itself JSON, parsed into WXPay.DataBean. A parse
     * error is printed and shown as a failed payment, after the dialog is already hidden. The
     * screen stays open until action_pay_success arrives.
     */
    private void cashPay(final String payCode) {
        showDialog();
        Api.refillOrderSign(MyApp.getInstance().getToken(), order_sn, payCode, new WrapHttpCallback<String>() {
            @Override
            protected void _onSuccess(String json) {
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives an empty string when signature is absent, so the helper is
                    // still called in that case.
                    String signature = jsonObject.optString("signature");
                    if (payCode.equals("alipay")) {
                        aliPayHelper.aliPay(signature);
                    } else if (payCode.equals("weixin")) {
                        Gson gson = new Gson();
                        // For weixin the signature field holds a JSON object in string form; a
                        // malformed one throws into the catch below.
                        WXPay.DataBean weiXinPay = gson.fromJson(signature, WXPay.DataBean.class);
                        wxHelper.wxPay(weiXinPay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toast(mContext, "支付失败");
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

    /**
     * Pays order_sn from balance or huacai in a single request that also carries the supplier id.
     * Success finishes the screen directly, without waiting for a broadcast.
     */
    private void otherPay(String payCode) {
        showDialog();
        Api.payOrderNo(MyApp.getInstance().getToken(), order_sn, MyApp.supplier_id, payCode, new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object jsonStr) {
                hideDialog();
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
        // Every finish of this screen, whether from a success broadcast or from otherPay, first
        // closes RechargeActivity through MyApp and then ends this activity.
        MyApp.getInstance().finishActivity(RechargeActivity.class);
        super.finish();
    }
}
