/*
 * Connects the ImageView with id iv_category in a category tile to the category_image field of a
 * CategoryAdapter.CategoryViewHolder. It returns an unbinder that resets the field to null. The
 * holder's constructor runs this bind through ButterKnife.bind, so the field is set before
 * onBindViewHolder reads it.
 */
package com.norralia.green_apple.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class CategoryAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws, naming category_image, if the tile layout lacks iv_category, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.iv_category, "field 'category_image'");
    target.category_image = finder.castView(view, R.id.iv_category, "field 'category_image'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CategoryAdapter.CategoryViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder works once: target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.category_image = null;
    }
  }
}
