/*
 * Binds the login screen. bind finds the phone and password inputs and the login and register
 * buttons by id and stores them on the activity. It then puts a debounced click handler on the
 * forgot-password view that calls forgetPwd. That view is not stored on the activity, only on the
 * returned InnerUnbinder, which needs it to remove the handler. unbind nulls the four fields,
 * detaches the handler and can run only once.
 */
package com.norralia.green_apple.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoginActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.login_edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.login_edit_password, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.login_edit_password, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.login_tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.login_tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.login_tv_register, "field 'tv_register'");
    // No field holds this view, so the description names only the method it triggers.
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'forgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View forgetPwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes the next unbind hit the null check and throw.
      target = null;
    }

    protected void unbind(T target) {
      target.edit_phone = null;
      target.edit_pwd = null;
      target.tv_login = null;
      target.tv_register = null;
      forgetPwdView.setOnClickListener(null);
    }
  }
}
