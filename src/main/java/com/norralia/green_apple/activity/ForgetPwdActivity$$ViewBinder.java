/*
 * Binds the views of a ForgetPwdActivity layout to the activity's fields and wires its two
 * clickable views to the activity's onClick. It returns an Unbinder that undoes exactly that. bind
 * looks up each required view by id, casts it to the field's type and stores it. For the two
 * clickable views it also keeps the view in the InnerUnbinder so the listener can be removed
 * later. unbind must come after bind and at most once, because it clears the target reference and
 * a second call throws.
 */
package com.norralia.green_apple.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it while binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming this description when the id is absent from
    // source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.image_phone, "field 'imagePhone'");
    target.imagePhone = (ImageView) finder.castView(view, R.id.image_phone, "field 'imagePhone'");
    view = finder.findRequiredView(source, R.id.register_edit_phone, "field 'registerEditPhone'");
    target.registerEditPhone = (EditText) finder.castView(view, R.id.register_edit_phone, "field 'registerEditPhone'");
    view = finder.findRequiredView(source, R.id.image_password, "field 'imagePassword'");
    target.imagePassword = (ImageView) finder.castView(view, R.id.image_password, "field 'imagePassword'");
    view = finder.findRequiredView(source, R.id.register_edit_password, "field 'registerEditPassword'");
    target.registerEditPassword = (EditText) finder.castView(view, R.id.register_edit_password, "field 'registerEditPassword'");
    view = finder.findRequiredView(source, R.id.image_confirm_password, "field 'imageConfirmPassword'");
    target.imageConfirmPassword = (ImageView) finder.castView(view, R.id.image_confirm_password, "field 'imageConfirmPassword'");
    view = finder.findRequiredView(source, R.id.register_edit_confirmpassword, "field 'registerEditConfirmpassword'");
    target.registerEditConfirmpassword = (EditText) finder.castView(view, R.id.register_edit_confirmpassword, "field 'registerEditConfirmpassword'");
    view = finder.findRequiredView(source, R.id.image_verifyCode, "field 'imageVerifyCode'");
    target.imageVerifyCode = (ImageView) finder.castView(view, R.id.image_verifyCode, "field 'imageVerifyCode'");
    view = finder.findRequiredView(source, R.id.register_edit_verifyCode, "field 'registerEditVerifyCode'");
    target.registerEditVerifyCode = (EditText) finder.castView(view, R.id.register_edit_verifyCode, "field 'registerEditVerifyCode'");
    // The description names both the field and the method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onClick'");
    target.loginTvLogin = (TextView) finder.castView(view, R.id.login_tv_login, "field 'loginTvLogin'");
    unbinder.loginTvLoginView = view;
    // Clicks pass through Butter Knife's debouncing listener, which drops rapid repeat clicks,
    // before reaching the activity's shared onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can return its own InnerUnbinder carrying extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetPwdActivity> implements Unbinder {
    private T target;

    /**
     * Holds the view that got a click listener so unbind can detach it; tvGetCodeView below does
     * the same for the other clickable view.
     */
    View loginTvLoginView;

    View tvGetCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call is rejected instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imagePhone = null;
      target.registerEditPhone = null;
      target.imagePassword = null;
      target.registerEditPassword = null;
      target.imageConfirmPassword = null;
      target.registerEditConfirmpassword = null;
      target.imageVerifyCode = null;
      target.registerEditVerifyCode = null;
      // The listener is cleared before the field is dropped, so the view no longer calls back into
      // the activity after unbinding.
      loginTvLoginView.setOnClickListener(null);
      target.loginTvLogin = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
    }
  }
}
