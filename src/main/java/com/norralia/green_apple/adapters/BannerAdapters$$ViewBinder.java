/*
 * Wires the view with id convenientBanner from an inflated row into the bgaBanner field of a
 * BannerAdapters instance. It returns an unbinder that sets that field back to null. bind must run
 * before the adapter touches bgaBanner, and the unbinder can be used only once.
 */
package com.norralia.green_apple.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;
import com.youth.banner.Banner;

public class BannerAdapters$$ViewBinder<T extends BannerAdapters> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no convenientBanner view, naming the bgaBanner
    // field in the message, so the field is never left null.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'bgaBanner'");
    target.bgaBanner = finder.castView(view, R.id.convenientBanner, "field 'bgaBanner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BannerAdapters> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so every later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bgaBanner = null;
    }
  }
}
