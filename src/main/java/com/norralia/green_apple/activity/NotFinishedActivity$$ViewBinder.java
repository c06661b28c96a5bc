/*
 * Binds three views of a NotFinishedActivity to its fields by resource id and clears them again
 * through the returned unbinder. bind looks up each view, casts it to the field's type and stores
 * it on the target. The InnerUnbinder holds the same target and, on unbind, nulls exactly those
 * three fields.
 */
package com.norralia.green_apple.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norralia.green_apple.R;

public class NotFinishedActivity$$ViewBinder<T extends NotFinishedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup carries a description naming the field, which Butter Knife uses in the error it
    // raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.refreshLayout_notfinished, "field 'srf_notfinished'");
    target.srf_notfinished = finder.<SmartRefreshLayout>castView(view, R.id.refreshLayout_notfinished, "field 'srf_notfinished'");
    view = finder.findRequiredView(source, R.id.recyclerView_notfinished, "field 'rv_notfinished'");
    target.rv_notfinished = finder.<RecyclerView>castView(view, R.id.recyclerView_notfinished, "field 'rv_notfinished'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.<TextView>castView(view, R.id.tvNoData, "field 'tvNoData'");
    return unbinder;
  }

  /**
   * bind uses whatever this returns, so a subclass can override it to supply an extended
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotFinishedActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled right after unbinding, so a second unbind() fails here instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.srf_notfinished = null;
      target.rv_notfinished = null;
      target.tvNoData = null;
    }
  }
}
