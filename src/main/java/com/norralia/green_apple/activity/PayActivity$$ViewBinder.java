/*
 * Binds PayActivity's llAddPay and tvPayMoney fields by id and sends clicks on the tvPay view to
 * target.pay. The clicked view is kept in the unbinder's payView, so unbind can remove its
 * listener as well as null the two fields. As with the target reference, a second unbind throws.
 */
package com.norralia.green_apple.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;
import com.zhy.autolayout.AutoLinearLayout;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llAddPay, "field 'llAddPay'");
    target.llAddPay = finder.<AutoLinearLayout>castView(view, R.id.llAddPay, "field 'llAddPay'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.<TextView>castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvPay, "method 'pay'");
    // The activity has no field for this view, so the unbinder keeps it; unbind needs it to detach
    // the listener.
    unbinder.payView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables, so one quick
    // double tap does not call pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pay(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    private T target;

    View payView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llAddPay = null;
      target.tvPayMoney = null;
      // Clearing the listener drops its reference to target, which is captured in the anonymous
      // class.
      payView.setOnClickListener(null);
    }
  }
}
