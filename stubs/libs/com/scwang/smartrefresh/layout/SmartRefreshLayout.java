// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry
// serves: a layout around one list. autoRefresh() starts a refresh, scrolling the list down to its
// end starts a load-more; the header and footer show while they run. No pull gesture, no animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Refreshes only when autoRefresh() is called, and loads more only when a RecyclerView child is
 * scrolled down to its end, unlike the library, where the user can also pull the content to
 * refresh. The header and footer come from the static creators in onFinishInflate and are only
 * shown or hidden, with no animation. mLoading and mNoMoreData stop load-more from starting again
 * until finishLoadMore() or a new refresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mLoading;
    private View mHeader;
    private View mFooter;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 内容视图（列表）滑到底部时加载更多
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
        if (sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this).getView();
            addEdgeView(mHeader, Gravity.TOP);
        }
        if (sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this).getView();
            addEdgeView(mFooter, Gravity.BOTTOM);
        }
    }

    private void addEdgeView(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * 自动刷新：投递到主线程执行，运行时才取监听器（调用方可能之后才设置监听器）
     */
    public void autoRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNoMoreData = false;
                show(mHeader, true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void loadMore() {
        // Scrolling calls onScrolled many times, so mLoading lets only one load run at a time.
        if (!mEnableLoadMore || mNoMoreData || mLoading || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        show(mFooter, true);
        mLoadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        show(mHeader, false);
    }

    public void finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
    }

    public void finishLoadMore() {
        mLoading = false;
        show(mFooter, false);
    }

    public void finishLoadMore(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
    }
}
