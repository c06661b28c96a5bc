/*
 * Shows the account page: onCreateView inflates the layout, binds the annotated fields and wires
 * seven of them to this fragment's click handler, which opens the matching page through UIHelper.
 * Each onResume reads the login state held by MyApp. When logged out inside a MainActivity, it
 * asks that activity to go home. Otherwise it starts two requests whose success callbacks fill in
 * the invite code, nickname and balances and keep the user info. userInfoModel is shared between
 * the user-info callback and the safety-center click, so it stays null until the first user-info
 * response arrives.
 */
package com.norralia.green_apple.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norralia.green_apple.R;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseFragment;
import com.norralia.green_apple.models.MyDataModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.UserInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.AutoRelativeLayout;

public class Fragment_Mine extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.mine_settings)
    ImageView iv_settings;        //设置按钮

    @BindView(R.id.rel_safecenter)
    RelativeLayout safecenter;        //安全中心

    @BindView(R.id.iv_usericon)
    ImageView usericon;     //用户个人头像

    @BindView(R.id.rel_finished)
    RelativeLayout finishedOrder;    //已完成订单

    @BindView(R.id.rel_notfinished)
    RelativeLayout notfinishedOrder; //待完成订单

    @BindView(R.id.rel_consume)
    RelativeLayout consumeRecords; //消费记录

    @BindView(R.id.tv_recharge)
    TextView recharge_money;      //充值

    @BindView(R.id.main_logo)
    ImageView mainLogo;

    @BindView(R.id.topView)
    AutoRelativeLayout topView;

    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.tv_inviteCode)
    TextView tvInviteCode;

    @BindView(R.id.tvNickName)
    TextView tvNickName;

    @BindView(R.id.iv_wallet)
    ImageView ivWallet;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tvYuE)
    TextView tvYuE;

    @BindView(R.id.tv_ticket)
    TextView tvTicket;

    @BindView(R.id.tvHuaCaiJuan)
    TextView tvHuaCaiJuan;

    @BindView(R.id.iv_notfinish)
    ImageView ivNotfinish;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.iv_records)
    ImageView ivRecords;

    @BindView(R.id.iv_safecenter)
    ImageView ivSafecenter;

    /**
     * Last user info received; null until the first successful response, and read on the
     * safety-center click to pass the phone number.
     */
    UserInfoModel userInfoModel;

    /**
     * Takes no arguments, so the fragment carries no argument Bundle.
     */
    public static Fragment_Mine newInstance() {
        Fragment_Mine fragment = new Fragment_Mine();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment framework.
        rootView = inflater.inflate(R.layout.layout_fragment_mine, container, false);
        // Binding must come before initEvent, which dereferences the bound fields and would throw
        // on null views otherwise.
        ButterKnife.bind(this, rootView);
        initEvent();

        return rootView;
    }

    private void initEvent() {
        // Only these seven views get click handling; the other bound views are only written to as
        // display.
        iv_settings.setOnClickListener(this);
        safecenter.setOnClickListener(this);
        usericon.setOnClickListener(this);
        finishedOrder.setOnClickListener(this);
        notfinishedOrder.setOnClickListener(this);
        consumeRecords.setOnClickListener(this);
        recharge_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mine_settings:        //设置
                UIHelper.showSettingPage(mContext);
                break;

            case R.id.rel_safecenter:       //安全中心
                Bundle bundle = new Bundle();

                // If no user-info response has arrived yet, the bundle is sent without a "mobile"
                // entry.
                if (userInfoModel != null) {
                    bundle.putString("mobile", userInfoModel.getMobile_phone());
                }
                UIHelper.showSafeCenterPage(mContext, bundle);
                break;

            case R.id.iv_usericon:          //用户头像
                UIHelper.showUserInfoPage(mContext);
                break;

            case R.id.rel_finished:         //已完成订单
                UIHelper.showFinishPage(mContext);
                break;

            case R.id.rel_notfinished:      //待完成订单
                UIHelper.showNoFinishPage(mContext);
                break;

            case R.id.rel_consume:         //消费记录
                // The token is read from MyApp at click time, so it reflects the current login
                // rather than the one at page creation.
                UIHelper.showFreshRecordPage(mContext, MyApp.getInstance().getToken());
                break;

            case R.id.tv_recharge:          //充值
                UIHelper.showRechargePage(mContext, MyApp.getInstance().getToken());
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume, so a logout made on another page sends the user
        // home on returning here.
        if (!MyApp.getInstance().isLogin()) {
            // Outside a MainActivity, a logged-out resume does nothing.
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.goHome();

            }
        } else {
            getUserInfo();

        }

    }

    private void getUserInfo() {
        // The two requests are independent; either part of the page updates whenever its own
        // response succeeds.
        if (MyApp.getInstance().isLogin()) {
            Api.userinfo(MyApp.getInstance().getToken(), new WrapHttpCallback<UserInfoModel>() {
                @Override
                protected void _onSuccess(UserInfoModel o) {
                    // String.valueOf turns the invite code into text whatever type the getter
                    // returns.
                    tvInviteCode.setText(String.valueOf(o.getInvitation_code()));
                    userInfoModel = o;
                    // Copies the default pickup point into the stored login record and saves it
                    // again through login, so other readers of MyApp see it; skipped when no
                    // record is stored.
                    RegisterModel registerModel = MyApp.getInstance().getUserInfoBean();
                    if (registerModel != null) {
                        registerModel.pickupPointDefaultBean = o.getPickup_point_default();
                        MyApp.getInstance().login(registerModel);
                    }
                }


            });

            Api.getMyData(MyApp.getInstance().getToken(), new WrapHttpCallback<MyDataModel>() {
                @Override
                protected void _onSuccess(MyDataModel o) {
                    displayData(o);

                }
            });
        }
    }

    private void displayData(MyDataModel myDataModel) {
        tvNickName.setText(String.valueOf(myDataModel.getAlias()));
        // Amounts are joined to the ¥ sign as they come, with no formatting, so a value of 12.5
        // shows as ¥12.5.
        tvHuaCaiJuan.setText("¥" + myDataModel.getUser_huacai());
        tvYuE.setText("¥" + myDataModel.getUser_money());
    }
}
