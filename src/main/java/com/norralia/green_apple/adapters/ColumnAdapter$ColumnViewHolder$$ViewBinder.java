/*
 * Connects two views of a column row to a ColumnAdapter.ColumnViewHolder: the ImageView
 * column_image goes to iv_column and the TextView column_text goes to tv_column. It returns an
 * unbinder that sets both fields back to null, and that works only once. The holder's constructor
 * runs this bind, so both fields are set before onBindViewHolder uses them.
 */
package com.norralia.green_apple.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class ColumnAdapter$ColumnViewHolder$$ViewBinder<T extends ColumnAdapter.ColumnViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required: if either id is missing from the row layout, bind throws an
    // exception naming that field.
    view = finder.findRequiredView(source, R.id.column_image, "field 'iv_column'");
    target.iv_column = finder.castView(view, R.id.column_image, "field 'iv_column'");
    view = finder.findRequiredView(source, R.id.column_text, "field 'tv_column'");
    target.tv_column = finder.castView(view, R.id.column_text, "field 'tv_column'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ColumnAdapter.ColumnViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iv_column = null;
      target.tv_column = null;
    }
  }
}
