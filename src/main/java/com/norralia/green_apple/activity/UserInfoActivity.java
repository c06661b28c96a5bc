/*
 * Read-only profile screen. Each time it resumes, it fetches the user's info with the stored
 * token, copies the pickup point id into the app's cached user bean, saves that bean through
 * MyApp.login, and fills the labels. The inherited right-hand title button opens the edit page.
 * Returning from that page runs onResume again, which starts a fresh fetch.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.UserInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.helper.UIHelper;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_usericon)
    ImageView ivUsericon;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.rel_nickname)
    RelativeLayout relNickname;
    @BindView(R.id.fenge1)
    TextView fenge1;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.rel_sex)
    RelativeLayout relSex;
    @BindView(R.id.tv_fenge2)
    TextView tvFenge2;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.rel_contact)
    RelativeLayout relContact;
    @BindView(R.id.tv_fenge3)
    TextView tvFenge3;
    @BindView(R.id.tvDefaultAddress)
    TextView tvDefaultAddress;
    @BindView(R.id.rel_place)
    RelativeLayout relPlace;
    @BindView(R.id.tv_fenge4)
    TextView tvFenge4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initEvent();
        setTitle("个人资料");
        // tvRight is inherited from BaseActivity; here it becomes the edit button, and initEvent
        // wires its click.
        tvRight.setText("修改");
        setBackBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate means edits made on the change page appear
        // when this screen comes back to the front.
        getUserInfo();
    }

    private void initEvent() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showChangeUserInfoPage(mContext);
            }
        });
    }

    private void getUserInfo() {
        Api.userinfo(MyApp.getInstance().getToken(), new WrapHttpCallback<UserInfoModel>(this) {
            @Override
            protected void _onSuccess(UserInfoModel userInfoModel) {
                // Only pickup_point_id is copied from the response; the cached bean's other fields
                // stay as they were before it is passed to login.
                MyApp.getInstance().getUserInfoBean().pickup_point_id = userInfoModel.getPickup_point_id();
                MyApp.getInstance().login(MyApp.getInstance().getUserInfoBean());
                displayData(userInfoModel);
            }
        });
    }

    private void displayData(UserInfoModel userInfoModel) {
        tvNickName.setText(String.valueOf(userInfoModel.getAlias()));
        // "0" and "1" each select their own label; any other sex value falls through to the third
        // label.
        tvSex.setText(userInfoModel.getSex().equals("0") ? "保密" : userInfoModel.getSex().equals("1") ? "男" : "女");
        tvMobile.setText(String.valueOf(userInfoModel.getMobile_phone()));
        if(userInfoModel.getPickup_point_default() != null){
            // The district and shop names are joined by two spaces into one line.
            tvDefaultAddress.setText(String.valueOf(userInfoModel.getPickup_point_default().getDistrict_name() + "  " + userInfoModel.getPickup_point_default().getShop_name()));
        }else {
            // Without a default pickup point, only the hint is set, prompting the user to choose
            // one.
            tvDefaultAddress.setHint("请设置自提点地址");
        }

    }

}
