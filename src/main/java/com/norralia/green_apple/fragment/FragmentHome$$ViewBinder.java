/*
 * Binds FragmentHome's views from a root source into its fields and attaches click handling,
 * returning an unbinder that undoes it. bind looks up each required view by id, casts it to the
 * field's type and stores it, and gives the city and road views debounced click listeners routed
 * to chooseCity. The returned InnerUnbinder keeps those two views so that unbind can detach their
 * listeners and then null every bound field, and it may be called only once.
 */
package com.norralia.green_apple.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norralia.green_apple.R;

public class FragmentHome$$ViewBinder<T extends FragmentHome> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'srfLayout'");
    target.srfLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'srfLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'rv_main'");
    target.rv_main = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.main_image_search, "field 'iv_search'");
    target.iv_search = (ImageView) finder.castView(view, R.id.main_image_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.main_city, "field 'main_city' and method 'chooseCity'");
    target.main_city = (TextView) finder.castView(view, R.id.main_city, "field 'main_city'");
    // Kept on the unbinder because unbind must reach this view to remove its listener, and the
    // field itself gets cleared.
    unbinder.mainCityView = view;
    // The debouncing listener drops rapid repeat clicks before they reach chooseCity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_road, "field 'main_road' and method 'chooseCity'");
    target.main_road = (TextView) finder.castView(view, R.id.main_road, "field 'main_road'");
    unbinder.mainRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNoSupp, "field 'tvNoSupp'");
    target.tvNoSupp = (TextView) finder.castView(view, R.id.tvNoSupp, "field 'tvNoSupp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentHome> implements Unbinder {
    private T target;

    View mainCityView;

    View mainRoadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.srfLayout = null;
      target.rv_main = null;
      target.iv_search = null;
      mainCityView.setOnClickListener(null);
      target.main_city = null;
      mainRoadView.setOnClickListener(null);
      target.main_road = null;
      target.tvNoSupp = null;
    }
  }
}
