/*
 * Every page inflates its layout inside activity_base, under the shared top bar. The bar fields
 * (back, title, tvLeft, tvRight) are null until setContentView runs, so setBackBtn and setTitle
 * must follow it. hidetopView works either before or after it. Each page registers with MyApp in
 * onCreate and is removed in onDestroy. The loading dialog is created once and reused.
 */
package com.norralia.green_apple.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.netrequest.IShowOrHide;

/**
 * 所有页面的基类：自带顶部栏 ly_main_actionbar（back、title、tvLeft、tvRight），页面内容放在栏下面；
 * 加载对话框；创建时登记到 MyApp，销毁时移除。
 */
public class BaseActivity extends AppCompatActivity implements IShowOrHide {
    /**
     * Set to this in onCreate, so subclasses and their callbacks can use it as a Context.
     */
    protected Context mContext;
    protected ImageView back;
    protected TextView title, tvLeft, tvRight;
    protected View ly_main_actionbar;
    private FrameLayout base_content;
    private ProgressDialog mLoadingDialog;
    /**
     * hidetopView() 可以在 setContentView 之前调用，届时再隐藏
     */
    private boolean isHideTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    /**
     * 页面放在顶部栏下面，并绑定 ButterKnife
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; the whole bar-plus-content tree becomes the window content at
        // super.setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        ly_main_actionbar = root.findViewById(R.id.ly_main_actionbar);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        tvLeft = root.findViewById(R.id.tvLeft);
        tvRight = root.findViewById(R.id.tvRight);
        base_content = root.findViewById(R.id.base_content);
        // attachToRoot is true, so the page layout becomes a child of base_content.
        getLayoutInflater().inflate(layoutResID, base_content, true);
        super.setContentView(root);
        // Applies a hidetopView call made before the bar existed.
        if (isHideTop) {
            ly_main_actionbar.setVisibility(View.GONE);
        }
        // Runs last, against the finished tree, so views from both the bar and the page layout can
        // be bound.
        ButterKnife.bind(this);
    }

    public void hidetopView() {
        isHideTop = true;
        // Null before setContentView; the flag covers that case.
        if (ly_main_actionbar != null) {
            ly_main_actionbar.setVisibility(View.GONE);
        }
    }

    // 顶部栏隐藏时，页面让出状态栏的高度
    public void setToppadding() {
        // The system dimension's id is 0 when it is not found, and then no padding is set.
        // base_content must exist first, so this call must follow setContentView.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            base_content.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
        }
    }

    public void setBackBtn() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An overload of Activity.setTitle(CharSequence). A String argument picks this one, which
     * writes into the bar's title view rather than the window title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void showDialog() {
        showDialog(getString(R.string.loading));
    }

    @Override
    public void showDialog(String msg) {
        // The dialog is built on first use only; later calls just change its message and show it
        // again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    public void hideDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
