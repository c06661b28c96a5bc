/*
 * Screen that collects a phone number, a password entered twice and a verification code, requests
 * a code for that number, and submits all four to the server. Its two clickable views both route
 * to onClick, which dispatches by view id to getCode or register. getCode starts the countdown on
 * tvGetCode only after the code request succeeds. register checks every input locally and sends
 * nothing if any check fails. On success the returned model goes to MyApp.login, the main page
 * opens, and this screen and LoginActivity are finished.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.CheckUtils;
import com.norralia.green_apple.utils.CodeTimer;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.image_phone)
    ImageView imagePhone;
    @BindView(R.id.register_edit_phone)
    EditText registerEditPhone;
    @BindView(R.id.image_password)
    ImageView imagePassword;
    @BindView(R.id.register_edit_password)
    EditText registerEditPassword;
    @BindView(R.id.image_confirm_password)
    ImageView imageConfirmPassword;
    @BindView(R.id.register_edit_confirmpassword)
    EditText registerEditConfirmpassword;
    @BindView(R.id.image_verifyCode)
    ImageView imageVerifyCode;
    @BindView(R.id.register_edit_verifyCode)
    EditText registerEditVerifyCode;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    private CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hidetopView();
        setContentView(R.layout.activity_forget_pwd);
        // The timer is tied to tvGetCode here and is started only from getCode's success callback.
        codeTimer = new CodeTimer(tvGetCode);
    }

    @OnClick({R.id.login_tv_login, R.id.tvGetCode})
    public void onClick(View view) {
        // Ids outside the two cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.login_tv_login:
                register();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
        }
    }

    /*
     注册方法
    */
    private void register() {
        //获取用户输入的号码,密码,确认密码
        String phone = registerEditPhone.getText().toString().trim();
        String password = registerEditPassword.getText().toString().trim();
        String confirmPassword = registerEditConfirmpassword.getText().toString().trim();
        String verifyCode = registerEditVerifyCode.getText().toString().trim();
        //校验用户输入是否符合要求
        if (!CheckUtils.checkMobile(this, phone))
            return;
        // Both entries go through the same password check before being compared, so each one must
        // be valid on its own.
        if (!CheckUtils.checkPassword(this, password))
            return;
        if (!CheckUtils.checkPassword(this, confirmPassword))
            return;
        // The comparison is made after trimming, so entries that differ only by leading or
        // trailing spaces count as equal.
        if (!password.equals(confirmPassword)) {
            ToastUtils.toast(this, "密码输入不一致");
            return;
        }
        // The code is checked last, so a bad phone number or password is reported before a missing
        // code.
        if (!CheckUtils.checkCode(this, verifyCode))
            return;
        //符合要求发起请求
        Api.login(phone, password, confirmPassword, verifyCode, new WrapHttpCallback<RegisterModel>(this) {
            @Override
            protected void _onSuccess(RegisterModel loginModel) {
                ToastUtils.toast(ForgetPwdActivity.this.mContext, "登录成功");
                MyApp.getInstance().login(loginModel);
                UIHelper.showMainPage(ForgetPwdActivity.this.mContext);
                // After finishing itself, it asks MyApp to finish LoginActivity as well, leaving
                // the main page opened just above.
                ForgetPwdActivity.this.finish();
                MyApp.getInstance().finishActivity(LoginActivity.class);
            }
        });
    }

    private void getCode() {
        String phone = registerEditPhone.getText().toString().trim();
        if (!CheckUtils.checkMobile(this, phone))
            return;
        // Only a successful send starts the timer; on any other outcome tvGetCode is not counted
        // down by this code.
        Api.sendVerifycode(phone, new WrapHttpCallback<VerifyCodeModel>() {
            @Override
            protected void _onSuccess(VerifyCodeModel verifyCodeModel) {
                codeTimer.startTimer();
            }
        });
    }
}
