/*
 * Runs an Alipay payment from a prepared order string and reports the result inside the app.
 * aliPay rejects empty input with a toast, then runs the blocking PayTask on a worker thread. The
 * result is posted back to the main thread, which dismisses the loading dialog, parses the result,
 * and sends "action_pay_success" or "action_pay_fail" through LocalBroadcastManager so other
 * screens can react. The context must be an Activity because it is cast for PayTask.
 */
package com.norralia.green_apple.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.utils.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPayHelper {
    private Context mContext;
    private ProgressDialog mLoadingDialog;
    /**
     * The context must be an Activity, because the worker task casts it for PayTask; any other
     * Context fails there with a ClassCastException.
     */
    public AliPayHelper(Context mContext) {
        this.mContext = mContext;
        mLoadingDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
        mLoadingDialog.setMessage(mContext.getResources().getString(R.string.loading));
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    public void aliPay(final String payInfo){
        if (TextUtils.isEmpty(payInfo)){
            ToastUtils.toast(mContext,"支付数据为空!");
            return;
        }
        // pay() blocks until the Alipay flow returns, so it runs on a worker thread; each call
        // makes its own single-thread executor, which ends its thread once the payment returns.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                final String result = alipay.pay(payInfo, true);
                // Dismissing the dialog, showing toasts and sending broadcasts happen in this
                // runnable, which the main handler runs on the main thread.
                MyApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // Only status "9000" counts as success; every other status sends the fail
                        // broadcast. "8000" also shows the confirming toast, "6001" shows no
                        // toast, and any other value, for example "4000", shows the failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.toast(mContext, "支付宝支付成功");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_pay_success"));
                        } else {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_pay_fail"));
                            if (TextUtils.equals(resultStatus, "8000")){
                                ToastUtils.toast(mContext,"支付确认中...");
                            }else if(!TextUtils.equals(resultStatus,"6001")){
                                ToastUtils.toast(mContext,"支付失败");
                            }
                        }
                    }
                });
            }
        });
        executorService.shutdown();
    }
}
