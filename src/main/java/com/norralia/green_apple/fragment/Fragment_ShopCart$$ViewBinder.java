/*
 * Binds the shopping-cart fragment's views from a layout source and wires a debounced click on the
 * pay button to the fragment's topay method. bind looks up each required view by id, casts it into
 * the matching fragment field, and returns an InnerUnbinder. The unbinder keeps the one clicked
 * view so it can remove that listener later. unbind clears every bound field and the listener, and
 * a second call throws because the target reference is set to null after the first.
 */
package com.norralia.green_apple.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class Fragment_ShopCart$$ViewBinder<T extends com.norralia.green_apple.fragment.Fragment_ShopCart> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.recyclerview_shopcart, "field 'rv_cart'");
    target.rv_cart = finder.castView(view, R.id.recyclerview_shopcart, "field 'rv_cart'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvClear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tvClear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvTotalCount, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.tvTotalCount, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.rel_pay, "field 'rel_pay'");
    // rel_pay and img_back are declared as plain View, so they are assigned without a cast.
    target.rel_pay = view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = view;
    view = finder.findRequiredView(source, R.id.topay, "method 'topay'");
    // The pay view is not stored on the fragment, so the unbinder keeps it to detach its click
    // listener in unbind.
    unbinder.topayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topay(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norralia.green_apple.fragment.Fragment_ShopCart> implements Unbinder {
    private T target;

    View topayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rv_cart = null;
      target.smartRefreshLayout = null;
      target.tvClear = null;
      target.tvTotalPrice = null;
      target.tvTotalCount = null;
      target.tvNoData = null;
      target.rel_pay = null;
      target.img_back = null;
      topayView.setOnClickListener(null);
    }
  }
}
