/*
 * Registration screen that collects a phone number, the password twice, a verification code and an
 * invite code, and sends them to the server. One onClick handles the register, terms, privacy and
 * get-code views by their ids. Getting a code validates only the phone and starts the CodeTimer
 * countdown once the server accepts the request. Registering checks every field in order, stops at
 * the first failure, then logs in with the returned model and closes the screen.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

public class RegisterActivity extends BaseActivity {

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
    @BindView(R.id.image_inviteCode)
    ImageView imageInviteCode;
    @BindView(R.id.register_edit_inviteCode)
    EditText registerEditInviteCode;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.tvFuWuTiaoKuan)
    TextView tvFuWuTiaoKuan;
    @BindView(R.id.tvYinSiTiaoKuan)
    TextView tvYinSiTiaoKuan;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;


    private CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hidetopView();
        setContentView(R.layout.activity_register);

        // The timer drives tvGetCode and is started only after a code has been sent successfully.
        codeTimer = new CodeTimer(tvGetCode);
    }

    @OnClick({R.id.login_tv_login, R.id.tvFuWuTiaoKuan, R.id.tvYinSiTiaoKuan, R.id.tvGetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_login:
                register();
                break;
            case R.id.tvFuWuTiaoKuan:
                showTermsOfServicePage();
                break;
            case R.id.tvYinSiTiaoKuan:
                showPrivacyClausePage();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
        }
    }

    private void showTermsOfServicePage() {
        UIHelper.showTermsOfServicePage(mContext);
    }

    private void showPrivacyClausePage() {
        UIHelper.showPrivacyClausePage(mContext);
    }

    private void register() {
        // All inputs are trimmed, so leading or trailing spaces never reach validation or the
        // server.
        String mobile = registerEditPhone.getText().toString().trim();
        String password = registerEditPassword.getText().toString().trim();
        String password2 = registerEditConfirmpassword.getText().toString().trim();
        String verifycode = registerEditVerifyCode.getText().toString().trim();
        String invitecode = registerEditInviteCode.getText().toString().trim();

        if (!CheckUtils.checkMobile(this, mobile)) {
            return;
        }

        if (!CheckUtils.checkPassword(this, password)) {
            return;
        }
        // The confirmation must pass the same password rule before the two values are compared.
        if (!CheckUtils.checkPassword(this, password2)) {
            return;
        }

        // The comparison happens after trimming, so "abc123 " and "abc123" count as equal.
        if (!password.equals(password2)) {
            ToastUtils.toast(this, "密码输入不一致");
            return;
        }

        if (!CheckUtils.checkCode(this, verifycode)) {
            return;
        }

        // The invite code is required, but it is only checked to be non-empty after trimming.
        if (TextUtils.isEmpty(invitecode)) {
            ToastUtils.toast(this, "邀请码不能为空");
            return;
        }

        // Unlike the other requests here, this callback receives the activity. Only success is
        // overridden, so failures use WrapHttpCallback's default handling.
        Api.register(mobile, password, password2, verifycode,
                invitecode, new WrapHttpCallback<RegisterModel>(this) {

                    @Override
                    protected void _onSuccess(RegisterModel registerModel) {
                        ToastUtils.toast(RegisterActivity.this.mContext, "注册成功");
                        // Login state is set from the register response before the screen closes.
                        MyApp.getInstance().login(registerModel);
                        RegisterActivity.this.finish();
                    }

                });
    }


    private void getCode() {
        String mobile = registerEditPhone.getText().toString().trim();
        if (!CheckUtils.checkMobile(this, mobile))
            return;
        // A failed send does not start the timer; only a successful response starts the countdown.
        Api.sendVerifycode(mobile, new WrapHttpCallback<VerifyCodeModel>() {
            @Override
            protected void _onSuccess(VerifyCodeModel verifyCodeModel) {
                codeTimer.startTimer();
            }
        });
    }
}
