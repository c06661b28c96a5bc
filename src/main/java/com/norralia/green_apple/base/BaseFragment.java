/*
 * Gives fragments a shared rootView and a mContext set in onAttach, and forwards the
 * loading-dialog calls to the host activity. Under a BaseActivity its ProgressDialog is used. When
 * the host is not an IShowOrHide, or getActivity() is null after detaching, the instanceof check
 * fails and the call does nothing.
 */
package com.norralia.green_apple.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norralia.green_apple.netrequest.IShowOrHide;

/**
 * Fragment 基类：rootView、mContext；加载对话框交给所在的 Activity
 */
public class BaseFragment extends Fragment implements IShowOrHide {
    protected View rootView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void showDialog(String title) {
        if (getActivity() instanceof IShowOrHide) {
            ((IShowOrHide) getActivity()).showDialog(title);
        }
    }

    @Override
    public void showDialog() {
        if (getActivity() instanceof IShowOrHide) {
            ((IShowOrHide) getActivity()).showDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (getActivity() instanceof IShowOrHide) {
            ((IShowOrHide) getActivity()).hideDialog();
        }
    }
}
