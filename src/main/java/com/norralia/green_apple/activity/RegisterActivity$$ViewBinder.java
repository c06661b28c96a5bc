/*
 * Wires RegisterActivity's five image and text-field pairs and its four clickable texts to the
 * activity, and returns an unbinder that clears them. bind looks up each required view in source
 * and casts it into the matching field. For the clickable views it also installs a debouncing
 * listener that forwards to the single onClick. Those four views are stored on the unbinder so
 * unbind can detach their listeners. unbind nulls every bound field and can run only once.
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

public class RegisterActivity$$ViewBinder<T extends com.norralia.green_apple.activity.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted description names
    // the field in that failure.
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
    view = finder.findRequiredView(source, R.id.image_inviteCode, "field 'imageInviteCode'");
    target.imageInviteCode = (ImageView) finder.castView(view, R.id.image_inviteCode, "field 'imageInviteCode'");
    view = finder.findRequiredView(source, R.id.register_edit_inviteCode, "field 'registerEditInviteCode'");
    target.registerEditInviteCode = (EditText) finder.castView(view, R.id.register_edit_inviteCode, "field 'registerEditInviteCode'");
    // The login text is both a field and a click target: the same view is cast into loginTvLogin,
    // stored for unbind, and given a listener.
    view = finder.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onClick'");
    target.loginTvLogin = (TextView) finder.castView(view, R.id.login_tv_login, "field 'loginTvLogin'");
    unbinder.loginTvLoginView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both terms texts and the code button follow the same pattern and share onClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.tvFuWuTiaoKuan, "field 'tvFuWuTiaoKuan' and method 'onClick'");
    target.tvFuWuTiaoKuan = (TextView) finder.castView(view, R.id.tvFuWuTiaoKuan, "field 'tvFuWuTiaoKuan'");
    unbinder.tvFuWuTiaoKuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvYinSiTiaoKuan, "field 'tvYinSiTiaoKuan' and method 'onClick'");
    target.tvYinSiTiaoKuan = (TextView) finder.castView(view, R.id.tvYinSiTiaoKuan, "field 'tvYinSiTiaoKuan'");
    unbinder.tvYinSiTiaoKuanView = view;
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
    // The returned unbinder holds the stored views, and the caller keeps it so it can call unbind
    // later.
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norralia.green_apple.activity.RegisterActivity> implements Unbinder {
    private T target;

    /**
     * These four views are set during bind and kept only so unbind can clear their click
     * listeners.
     */
    View loginTvLoginView;
    View tvFuWuTiaoKuanView;
    View tvYinSiTiaoKuanView;
    View tvGetCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled in bind order. For each clickable view, its listener is removed through
     * the stored view before its field is cleared.
     */
    protected void unbind(T target) {
      target.imagePhone = null;
      target.registerEditPhone = null;
      target.imagePassword = null;
      target.registerEditPassword = null;
      target.imageConfirmPassword = null;
      target.registerEditConfirmpassword = null;
      target.imageVerifyCode = null;
      target.registerEditVerifyCode = null;
      target.imageInviteCode = null;
      target.registerEditInviteCode = null;
      loginTvLoginView.setOnClickListener(null);
      target.loginTvLogin = null;
      tvFuWuTiaoKuanView.setOnClickListener(null);
      target.tvFuWuTiaoKuan = null;
      tvYinSiTiaoKuanView.setOnClickListener(null);
      target.tvYinSiTiaoKuan = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
    }
  }
}
