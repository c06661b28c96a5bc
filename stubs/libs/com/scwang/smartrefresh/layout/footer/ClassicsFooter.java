// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic footer, here a plain
// text line without animation.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setText("加载更多");
        setGravity(Gravity.CENTER);
        setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
    }

    @Override
    public View getView() {
        return this;
    }
}
