/*
 * Stores the claim fragment's four views into its fields and clears them later. bind looks up each
 * id in source through the Finder, casts the view and assigns it to the target, then returns an
 * unbinder tied to that target.
 */
package com.norralia.green_apple.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norralia.green_apple.R;

public class Fragment_Claim$$ViewBinder<T extends Fragment_Claim> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can supply its own InnerUnbinder
    // that also clears its extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks the id, and castView
    // fails if the view has another type, so a layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'srf_notfinished'");
    target.srf_notfinished = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'srf_notfinished'");
    view = finder.findRequiredView(source, R.id.recyclerview_claim, "field 'rv_claim'");
    target.rv_claim = (RecyclerView) finder.castView(view, R.id.recyclerview_claim, "field 'rv_claim'");
    view = finder.findRequiredView(source, R.id.saoyisao, "field 'scan'");
    target.scan = (TextView) finder.castView(view, R.id.saoyisao, "field 'scan'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Fragment_Claim> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.srf_notfinished = null;
      target.rv_claim = null;
      target.scan = null;
      target.tvNoData = null;
    }
  }
}
