/*
 * Takes a phone number and password, checks them locally and, if they pass, logs in through the
 * API. On success it stores the returned account in MyApp, opens the main page and finishes
 * itself. The register link opens RegisterActivity, and the forgot-password view opens its own
 * page.
 */
package com.norralia.green_apple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.MobileUtil;
import com.norralia.green_apple.utils.TextUtil;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_edit_phone)
    EditText edit_phone;
    @BindView(R.id.login_edit_password)
    EditText edit_pwd;
    @BindView(R.id.login_tv_login)
    TextView tv_login;
    @BindView(R.id.login_tv_register)
    TextView tv_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        hidetopView();
        TextUtil.drawUnderline(tv_register);
        // The login screen shows without the action bar.
        ly_main_actionbar.setVisibility(View.GONE);
        setToppadding();
        // Login and register clicks both reach onClick below, with the activity itself as the
        // listener.
        initEvent();
    }

    private void initEvent() {
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_login: {
                // Checks run in order and stop at the first failure: empty phone, then a phone
                // MobileUtil rejects, then empty password. Only the call to login passes trimmed
                // values.
                if (edit_phone.getText().toString().equals(""))
                    ToastUtils.toast(this, "手机号不能为空!");
                else if (!MobileUtil.isMobileNO(edit_phone.getText().toString()))
                    ToastUtils.toast(this, "请输入合法手机号!");
                else if(edit_pwd.getText().toString().equals(""))
                    ToastUtils.toast(this, "密码不能为空");
                else
                    this.login(edit_phone.getText().toString().trim(), edit_pwd.getText().toString().trim());
            }
            break;
            case R.id.login_tv_register:
                Intent intent = new Intent();
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void login(String phone, String password) {
        Api.login(phone, password, new WrapHttpCallback<RegisterModel>(this) {
            @Override
            protected void _onSuccess(RegisterModel registerModel) {
                ToastUtils.toast(LoginActivity.this.mContext, "登录成功");
                // The session is stored before the main page opens, and finish takes the login
                // screen off the back stack.
                MyApp.getInstance().login(registerModel);
                UIHelper.showMainPage(LoginActivity.this.mContext);
                LoginActivity.this.finish();
            }

        });
    }

    @OnClick(R.id.tvForgetPwd)
    public void forgetPwd(View view){
        UIHelper.showForgetPwdPage(mContext);
    }

}
