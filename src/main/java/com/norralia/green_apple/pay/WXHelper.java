/*
 * Prepares WeChat payments. The constructor builds a loading dialog and registers the app id with
 * the WeChat API. requestNowWX checks that WeChat is installed and shows a hint dialog if it is
 * not; otherwise it calls requestPayInfo. wxPay copies the order fields of a filled-in
 * WXPay.DataBean into a PayReq and sends it to the WeChat app.
 */
package com.norralia.green_apple.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norralia.green_apple.R;
import com.norralia.green_apple.utils.helper.DialogHelper;

// 微信支付

public class WXHelper {
    private IWXAPI mApi;
    private String mId;
    private Context context;
    private Gson gson;

    private ProgressDialog mLoadingDialog;

    private String getId() {
        return "YOUR_WX_APP_ID";
    }

    /**
     * The context is kept for the dialog, the WeChat API object and the hint dialog's strings.
     */
    public WXHelper(Context context) {
        this.context = context;

        mId = getId();

        mLoadingDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        mLoadingDialog.setMessage(context.getResources().getString(R.string.loading));
        mLoadingDialog.setCanceledOnTouchOutside(false);

        initWX();
    }

    public void initWX() {

        // Creates the API object and registers the app id with it; isWXAppInstalled and sendReq
        // both need mApi set.
        mApi = WXAPIFactory.createWXAPI(context, mId);
        mApi.registerApp(mId);

    }

    // 请求微信订单信息
    public void requestNowWX(String orderType, String getJobId, String payType) {
        // Recreates the API object if it is missing, so the installed check below never runs on
        // null.
        if (mApi == null)
            initWX();
        if (!mApi.isWXAppInstalled()) {
            createDialog();
        } else {//本地存在微信，请求
            requestPayInfo(orderType, getJobId, payType);
        }


    }

    public void requestPayInfo(String orderType, String getJobId, String payType){
    }

    // 打开微信进行支付
    public void wxPay(WXPay.DataBean wxPay) {
        // Every field set in this block is overwritten from wxPay below, so the request sends only
        // wxPay's values.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_PARTNER_ID";
        req.prepayId = null;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "jcy0q2igsgmbz1mkzyny20vw4o4b00iz";
        req.timeStamp = "1490118817";
        req.sign = "YOUR_SIGN";

        // The seven values come from the bean's getters; getPackageX supplies packageValue.
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.packageValue = wxPay.getPackageX();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.sign = wxPay.getSign();
        mApi.sendReq(req);
    }

    // 微信未安装提示
    public void createDialog() {
        // Shows a hint that WeChat is not installed; both button callbacks are empty, so nothing
        // else happens after the user taps either button.
        DialogHelper.createDialog(context, context.getResources().getString(R.string.hint), context.getString(R.string.no_install_wx), new DialogHelper.OnClickListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }


}
