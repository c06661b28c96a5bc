/*
 * Binds the three views of the order-tabs fragment by id into its fields and returns an unbinder
 * that clears them later. bind() looks up each id in source, casts the view to the field's type
 * and assigns it, then returns an InnerUnbinder made by createUnbinder. That unbinder works once
 * and holds the fragment only until unbind() is called.
 */
package com.norralia.green_apple.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class Fragment_Claim2$$ViewBinder<T extends Fragment_Claim2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails here if the id is absent, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPgaer, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPgaer, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.saoyisao, "field 'scan'");
    target.scan = finder.castView(view, R.id.saoyisao, "field 'scan'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Fragment_Claim2> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() finds target null and throws. Otherwise the fields are cleared first and
      // then the reference is dropped, so the binder stops holding the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout = null;
      target.viewPager = null;
      target.scan = null;
    }
  }
}
