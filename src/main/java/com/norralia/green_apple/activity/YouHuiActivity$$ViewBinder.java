/*
 * Binds YouHuiActivity's refresh layout, list and empty-state label onto its fields. Its unbinder
 * nulls those three fields once; a second unbind throws. Lookups throw if an id is missing or a
 * view has the wrong type.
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

public class YouHuiActivity$$ViewBinder<T extends YouHuiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field names differ from the layout ids, so the quoted text gives the field name for any
    // error message.
    view = finder.findRequiredView(source, R.id.refreshLayout_notfinished, "field 'srf_notfinished'");
    target.srf_notfinished = finder.castView(view, R.id.refreshLayout_notfinished, "field 'srf_notfinished'");
    view = finder.findRequiredView(source, R.id.recyclerView_notfinished, "field 'rv_notfinished'");
    target.rv_notfinished = finder.castView(view, R.id.recyclerView_notfinished, "field 'rv_notfinished'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends YouHuiActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so repeating the call fails here.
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
