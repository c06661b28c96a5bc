/*
 * Wires PayActivity2's payment-method container, amount text and pay button to the activity, and
 * returns an unbinder that undoes this. bind looks up each required view in source, casts it into
 * the activity's field, and gives the pay button a debouncing click listener that calls pay. The
 * button itself is stored on the unbinder, because the activity holds no field for it, so that
 * unbind can detach the listener.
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

public class PayActivity2$$ViewBinder<T extends com.norralia.green_apple.activity.PayActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llAddPay, "field 'llAddPay'");
    target.llAddPay = (AutoLinearLayout) finder.castView(view, R.id.llAddPay, "field 'llAddPay'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = (TextView) finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvPay, "method 'pay'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norralia.green_apple.activity.PayActivity2> implements Unbinder {
    private T target;

    View payView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llAddPay = null;
      target.tvPayMoney = null;

      payView.setOnClickListener(null);
    }
  }
}
