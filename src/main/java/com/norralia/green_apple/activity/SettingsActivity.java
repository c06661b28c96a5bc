/*
 * Settings screen that shows the image disk cache size and handles four rows: two open other
 * pages, one clears the cache and one signs out. Sign-out asks for confirmation and then calls the
 * logout API with the stored token. Only after that request succeeds does it clear the app's login
 * state, return RESULT_OK with goHome=true, and close.
 */
package com.norralia.green_apple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.GlideCacheUtil;
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.DialogHelper;
import com.norralia.green_apple.utils.helper.UIHelper;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_cachesize)
    TextView tvCachesize;
    @BindView(R.id.rel_clearcache)
    RelativeLayout relClearcache;
    @BindView(R.id.llLianXiWoMen)
    RelativeLayout llLianXiWoMen;
    @BindView(R.id.llXieYi)
    RelativeLayout llXieYi;
    @BindView(R.id.tv_checkout)
    TextView tvCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setBackBtn();
        setTitle("设置");
        // The cache size is read once, here; it is not measured again when the screen resumes.
        tvCachesize.setText(String.valueOf(GlideCacheUtil.getInstance().getCacheSize(mContext)));
    }

    @OnClick({R.id.llLianXiWoMen, R.id.llXieYi, R.id.rel_clearcache, R.id.tv_checkout})
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the four cases match the ids in the @OnClick
        // annotation and the ones the view binder attaches listeners to.
        switch (v.getId()) {
            case R.id.llLianXiWoMen:
                UIHelper.showCallUsPage(this, MyApp.getInstance().getToken(),1000);
                break;
            case R.id.llXieYi:
                UIHelper.showUseAgreePage(this,2000);
                break;
            case R.id.rel_clearcache:
                GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
                // After clearing, the label is set to a fixed zero rather than measuring the cache
                // again.
                tvCachesize.setText("0Kb");
                ToastUtils.toast(mContext, "清除完成");
                break;
            case R.id.tv_checkout:
                loginOut();
                break;
        }
    }
    private void loginOut() {

        // onNegative is empty, so cancelling only dismisses the dialog and leaves the session as
        // it was.
        DialogHelper.createDialog(mContext, "提示", "确认要退出登录么?", new DialogHelper.OnClickListener() {
            @Override
            public void onPositive() {
                Api.loginout(MyApp.getInstance().getToken(), new WrapHttpCallback() {
                    @Override
                    protected void _onSuccess(Object o) {
                        MyApp.getInstance().loginOut();
                        //goHome
                        Intent intent = new Intent();
                        intent.putExtra("goHome", true);
                        // An activity that started this screen for a result can read the goHome
                        // extra to decide where to go next.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onNegative() {

            }
        }).show();
    }
}
