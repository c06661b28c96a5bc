/*
 * Wires the goods list screen's views to its activity. bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target. It also sets a
 * debounced click handler on the cart icon that calls goToCart. The returned InnerUnbinder holds
 * the target and the cart icon view, so unbind can detach that handler and null every bound field;
 * it works once, and a second unbind throws.
 */
package com.norralia.green_apple.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made through an overridable factory so a subclass can return its own unbinder with extra
    // cleanup.
    GoodsListActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_refreshLayout, "field 'srf_search'");
    target.srf_search = finder.castView(view, R.id.search_refreshLayout, "field 'srf_search'");
    view = finder.findRequiredView(source, R.id.search_recyclerView, "field 'rv_search'");
    target.rv_search = finder.castView(view, R.id.search_recyclerView, "field 'rv_search'");
    view = finder.findRequiredView(source, R.id.tv_shopcartCount, "field 'shopcart_count'");
    target.shopcart_count = finder.castView(view, R.id.tv_shopcartCount, "field 'shopcart_count'");
    view = finder.findRequiredView(source, R.id.contain_layout, "field 'conlayout'");
    target.conlayout = finder.castView(view, R.id.contain_layout, "field 'conlayout'");
    // The description names both the field and the click method because this one view serves both;
    // the finder uses the text to describe what needed the view if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_shopcart, "field 'shopcart_logo' and method 'goToCart'");
    target.shopcart_logo = finder.castView(view, R.id.iv_shopcart, "field 'shopcart_logo'");
    // Kept on the unbinder, which needs the view itself to remove the listener later.
    unbinder.shopcartLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GoodsListActivity> implements Unbinder {
    private T target;

    View shopcartLogoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes unbind single-use: the next call hits the null check above and
      // throws.
      target = null;
    }

    protected void unbind(T target) {
      target.srf_search = null;
      target.rv_search = null;
      target.shopcart_count = null;
      target.conlayout = null;
      shopcartLogoView.setOnClickListener(null);
      target.shopcart_logo = null;
      target.tvNoData = null;
    }
  }
}
