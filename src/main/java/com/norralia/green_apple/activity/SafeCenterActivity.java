/*
 * Shows the mobile passed in the "mobile" extra, and asks the server to send a code to it. The
 * countdown starts only when that request succeeds. The confirm button runs the local checks in a
 * fixed order, and any failure stops before a request is made. Only after every check passes are
 * the old password, the new password twice and the code sent; success toasts and closes the page.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.CheckUtils;
import com.norralia.green_apple.utils.CodeTimer;
import com.norralia.green_apple.utils.ToastUtils;

/**
 * 安全中心: changes the password with the old one and a code sent to the user's mobile.
 */
public class SafeCenterActivity extends BaseActivity {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private EditText etVerifyCode;
    /**
     * Built in onCreate around tvGetCode before any click can reach getCode, so it is never null
     * there.
     */
    private CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_center);
        setTitle("安全中心");
        setBackBtn();
        // Fragment_Mine passes no mobile before its userinfo request has answered.
        ((TextView) findViewById(R.id.tv_mobile)).setText(getIntent().getStringExtra("mobile"));
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        TextView tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        codeTimer = new CodeTimer(tvGetCode);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void getCode() {
        // Unlike resetPassword's callback, this one is created without a context argument.
        Api.sendResetVerifycode(MyApp.getInstance().getToken(), new WrapHttpCallback<VerifyCodeModel>() {
            @Override
            protected void _onSuccess(VerifyCodeModel verifyCodeModel) {
                // Runs only on success, so a failed send never starts the countdown.
                codeTimer.startTimer();
            }
        });
    }

    /**
     * Checked in the order of RegisterActivity: old, new and confirmed password, match, code.
     */
    private void resetPassword() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        String password2 = etConfirmPassword.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Each check returns early on failure, so only the first problem is reported. For example,
        // a bad old password is reported before a mismatch between the new ones.
        if (!CheckUtils.checkPassword(this, oldPassword))
            return;
        if (!CheckUtils.checkPassword(this, password))
            return;
        if (!CheckUtils.checkPassword(this, password2))
            return;
        // Compares the trimmed texts, so "abc123" and "abc123 " count as the same password.
        if (!password.equals(password2)) {
            ToastUtils.toast(this, "密码输入不一致");
            return;
        }
        // Checked last, so a missing code is reported only once all the password checks have
        // passed.
        if (!CheckUtils.checkCode(this, verifyCode))
            return;
        // Both the new password and its confirmation are sent, along with the token and the old
        // password.
        Api.resetPassword(MyApp.getInstance().getToken(), oldPassword, password, password2, verifyCode, new WrapHttpCallback(this) {
            @Override
            protected void _onSuccess(Object o) {
                ToastUtils.toast(mContext, "修改成功");
                finish();
            }
        });
    }
}
