/*
 * Base RxJava subscriber for the API calls. An optional IShowOrHide shows its dialog when the
 * subscription starts and hides it when the stream completes or fails. Each emitted BaseModel is
 * unwrapped and only its data goes to the subclass's _onSuccess. On error the throwable is logged,
 * its message is shown as a toast, and then _onFail runs, whose default shows the message again.
 */
package com.norralia.green_apple.netrequest.retrofit;

import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.BaseModel;
import com.norralia.green_apple.netrequest.IShowOrHide;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.ToastUtils;

import rx.Subscriber;

/**
 * Describe:网络请求订阅
 */
public abstract class HttpSubscriber<T> extends Subscriber<BaseModel<T>> {
    public static final String TAG =HttpSubscriber.class.getSimpleName();

    private String url;

    public IShowOrHide mIShowOrHide;

    public HttpSubscriber() {
        super();
    }

    /**
     * The dialog callback may be null; every method that uses it checks for null first.
     */
    public HttpSubscriber(IShowOrHide iShowOrHide) {
        this();
        mIShowOrHide=iShowOrHide;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIShowOrHide!=null){
            mIShowOrHide.showDialog();
        }
    }

    /**
     * RxJava calls either this or onError for a stream, never both, so both hide the dialog.
     */
    @Override
    public void onCompleted() {
        if (mIShowOrHide!=null){
            mIShowOrHide.hideDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mIShowOrHide!=null){
            mIShowOrHide.hideDialog();
        }
        LogUtils.e("LogHttpInfo",e);
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtils.toast(MyApp.getInstance(), String.valueOf(e.getMessage()));
        _onFail(String.valueOf(e.getMessage()));

    }

    @Override
    public void onNext(BaseModel<T> t) {
        // Only getData() is passed on; no other field of the BaseModel is looked at here.
        _onSuccess(t.getData());
    }

    abstract protected void _onSuccess(T t);

    protected void _onFail(String errorMsg) {
        ToastUtils.toast(MyApp.getInstance(), String.valueOf(errorMsg));
    }

}
