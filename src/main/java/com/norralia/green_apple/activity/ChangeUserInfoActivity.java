/*
 * Loads the user's profile into the form, lets the user pick a pickup point in a separate page,
 * and sends the edited fields back with updateUserInfo. The three steps share pointId. The profile
 * reply fills it, a chooser result replaces it, and save() sends whatever it holds at that moment.
 * After a successful save the same value is also written into the stored login bean, and then the
 * page closes.
 */
package com.norralia.green_apple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.UserInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;

/**
 * 修改资料: nickname, sex ("0" 保密, "1" 男, "2" 女), mobile and the default pickup point.
 */
public class ChangeUserInfoActivity extends BaseActivity {

    /**
     * Matched in onActivityResult, so only a reply from the pickup-point chooser can change
     * pointId.
     */
    private static final int REQUEST_CHOOSE_POINT_CODE = 1000;
    private EditText etNickName;
    private EditText etMobile;
    private RadioGroup rgSex;
    private TextView tvPoint;
    /**
     * Stays null when the profile has no pickup point and none is chosen; save() sends it as it
     * is.
     */
    private String pointId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_info);
        setTitle("修改资料");
        setBackBtn();
        etNickName = (EditText) findViewById(R.id.et_nickname);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser gets the token, the current city id, latitude and longitude as
                // strings, and the supplier id; its answer comes back through onActivityResult
                // with this request code.
                UIHelper.showFreshAddressPage(ChangeUserInfoActivity.this, MyApp.getInstance().getToken(), MyApp.currentCityId,
                        String.valueOf(MyApp.latitude), String.valueOf(MyApp.longitude), MyApp.supplier_id, REQUEST_CHOOSE_POINT_CODE);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The form stays empty until this reply arrives. A save before then sends empty fields,
        // and with no sex button checked it sends "0".
        getUserInfo();
    }

    private void getUserInfo() {
        Api.userinfo(MyApp.getInstance().getToken(), new WrapHttpCallback<UserInfoModel>(this) {
            @Override
            protected void _onSuccess(UserInfoModel userInfoModel) {
                etNickName.setText(userInfoModel.getAlias());
                etMobile.setText(userInfoModel.getMobile_phone());
                String sex = userInfoModel.getSex();
                // Maps the server's code to a button: "1" picks male and "2" picks female.
                // Anything else, including null or "0", picks 保密.
                rgSex.check("1".equals(sex) ? R.id.rb_sex_male : "2".equals(sex) ? R.id.rb_sex_female : R.id.rb_sex_secret);
                // Overwrites pointId with the server's value, which may be null.
                pointId = userInfoModel.getPickup_point_id();
                // Without a default point object the label keeps its layout text, while pointId
                // may still be set.
                if (userInfoModel.getPickup_point_default() != null) {
                    tvPoint.setText(userInfoModel.getPickup_point_default().getShop_name());
                }
            }
        });
    }

    private void save() {
        int checked = rgSex.getCheckedRadioButtonId();
        // The reverse of the mapping in getUserInfo. getCheckedRadioButtonId returns -1 when
        // nothing is checked, which also gives "0".
        String sex = checked == R.id.rb_sex_male ? "1" : checked == R.id.rb_sex_female ? "2" : "0";
        // Nickname and mobile are trimmed before sending, so "  Tom " goes out as "Tom".
        Api.updateUserInfo(MyApp.getInstance().getToken(), etNickName.getText().toString().trim(), sex,
                etMobile.getText().toString().trim(), pointId, new WrapHttpCallback(this) {
                    @Override
                    protected void _onSuccess(Object o) {
                        ToastUtils.toast(mContext, "修改成功");
                        // Fragment_ShopCart.topay reads the stored pickup point.
                        RegisterModel bean = MyApp.getInstance().getUserInfoBean();
                        // A null bean or an empty pointId leaves the stored login data as it was.
                        // Otherwise the bean gets the new pickup_point_id and is passed back to
                        // MyApp.login.
                        if (bean != null && !TextUtils.isEmpty(pointId)) {
                            bean.pickup_point_id = pointId;
                            MyApp.getInstance().login(bean);
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a reply without data keeps the previous pointId and label. The
        // chooser returns its values in the extras "pointId" and "pointName".
        if (requestCode == REQUEST_CHOOSE_POINT_CODE && resultCode == RESULT_OK && data != null) {
            pointId = data.getStringExtra("pointId");
            tvPoint.setText(data.getStringExtra("pointName"));
        }
    }
}
