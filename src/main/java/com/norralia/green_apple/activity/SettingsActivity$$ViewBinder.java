/*
 * Wires the SettingsActivity layout to its fields and click handler, and later undoes that wiring.
 * bind finds each required view in the source and casts it onto the target's field. For the four
 * clickable rows, it also keeps the view in the returned unbinder and routes the row's clicks to
 * target.onClick. The unbinder holds the target until unbind, which detaches those listeners and
 * nulls every bound field; unbind can run only once.
 */
package com.norralia.green_apple.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored on it as it is bound; unbind needs those
    // references later to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view has
    // the wrong type; the quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.tv_cachesize, "field 'tvCachesize'");
    target.tvCachesize = finder.castView(view, R.id.tv_cachesize, "field 'tvCachesize'");
    view = finder.findRequiredView(source, R.id.rel_clearcache, "field 'relClearcache' and method 'onClick'");
    target.relClearcache = finder.castView(view, R.id.rel_clearcache, "field 'relClearcache'");
    unbinder.relClearcacheView = view;
    // A debouncing listener drops a click that arrives before an earlier debounced click has been
    // handled, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLianXiWoMen, "field 'llLianXiWoMen' and method 'onClick'");
    target.llLianXiWoMen = finder.castView(view, R.id.llLianXiWoMen, "field 'llLianXiWoMen'");
    unbinder.llLianXiWoMenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llXieYi, "field 'llXieYi' and method 'onClick'");
    target.llXieYi = finder.castView(view, R.id.llXieYi, "field 'llXieYi'");
    unbinder.llXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_checkout, "field 'tvCheckout' and method 'onClick'");
    target.tvCheckout = finder.castView(view, R.id.tv_checkout, "field 'tvCheckout'");
    unbinder.tvCheckoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingsActivity> implements Unbinder {
    private T target;

    View relClearcacheView;

    View llLianXiWoMenView;

    View llXieYiView;

    View tvCheckoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call fails here instead of touching
      // already-nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvCachesize = null;
      // Listeners are removed through the saved views because the target's fields are being nulled
      // in the same pass.
      relClearcacheView.setOnClickListener(null);
      target.relClearcache = null;
      llLianXiWoMenView.setOnClickListener(null);
      target.llLianXiWoMen = null;
      llXieYiView.setOnClickListener(null);
      target.llXieYi = null;
      tvCheckoutView.setOnClickListener(null);
      target.tvCheckout = null;
    }
  }
}
