/*
 * Embeds a CaptureFragment and handles its results in analyzeCallback. A decoded text is sent to
 * pickupByQrcode, and the page returns RESULT_SUCCESS with that text only when the server accepts
 * it. A server failure closes the page without setResult, so the caller gets RESULT_CANCELED. A
 * failed decode still returns RESULT_OK, so callers must read result_type rather than the result
 * code.
 */
package com.norralia.green_apple.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫: decodes an order's QR code and confirms its pickup; the caller reads result_type and
 * result_string.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle("扫一扫");
        setBackBtn();
        CaptureFragment captureFragment = new CaptureFragment();
        // analyzeCallback is a field initializer, so it is already set when onCreate runs even
        // though it is declared below.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, captureFragment).commit();
    }

    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            // The decoded text is the order number.
            Api.pickupByQrcode(MyApp.getInstance().getToken(), result, new WrapHttpCallback(ScanActivity.this) {
                @Override
                protected void _onSuccess(Object o) {
                    Intent intent = new Intent();
                    intent.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                    intent.putExtra(CodeUtils.RESULT_STRING, result);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                protected void _onFail(String msg) {
                    // The parent handler runs first, then the page closes with no result set.
                    super._onFail(msg);
                    finish();
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            Intent intent = new Intent();
            intent.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            intent.putExtra(CodeUtils.RESULT_STRING, "");
            // RESULT_OK even though decoding failed, with an empty result string.
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
