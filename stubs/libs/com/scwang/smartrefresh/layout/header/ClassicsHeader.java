// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header, here a plain
// text line without animation.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉刷新");
        setGravity(Gravity.CENTER);
        setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
    }

    @Override
    public View getView() {
        return this;
    }
}
