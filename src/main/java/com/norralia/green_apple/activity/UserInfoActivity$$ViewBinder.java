/*
 * Binds the thirteen views of UserInfoActivity's layout onto the target's fields and clears them
 * again. bind runs one find-then-cast step per field, in order, and returns an unbinder that holds
 * the target. No click listeners are attached, so the unbinder keeps no view references and its
 * unbind only nulls the fields. Each binding can be unbound just once.
 */
package com.norralia.green_apple.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup; if a later required view is missing, the exception
    // leaves the target with only the earlier fields set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in source, and castView throws when the view is
    // not the field's declared type; both errors name the field using the quoted text.
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.rel_nickname, "field 'relNickname'");
    target.relNickname = finder.castView(view, R.id.rel_nickname, "field 'relNickname'");
    view = finder.findRequiredView(source, R.id.fenge1, "field 'fenge1'");
    target.fenge1 = finder.castView(view, R.id.fenge1, "field 'fenge1'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rel_sex, "field 'relSex'");
    target.relSex = finder.castView(view, R.id.rel_sex, "field 'relSex'");
    view = finder.findRequiredView(source, R.id.tv_fenge2, "field 'tvFenge2'");
    target.tvFenge2 = finder.castView(view, R.id.tv_fenge2, "field 'tvFenge2'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.rel_contact, "field 'relContact'");
    target.relContact = finder.castView(view, R.id.rel_contact, "field 'relContact'");
    view = finder.findRequiredView(source, R.id.tv_fenge3, "field 'tvFenge3'");
    target.tvFenge3 = finder.castView(view, R.id.tv_fenge3, "field 'tvFenge3'");
    view = finder.findRequiredView(source, R.id.tvDefaultAddress, "field 'tvDefaultAddress'");
    target.tvDefaultAddress = finder.castView(view, R.id.tvDefaultAddress, "field 'tvDefaultAddress'");
    view = finder.findRequiredView(source, R.id.rel_place, "field 'relPlace'");
    target.relPlace = finder.castView(view, R.id.rel_place, "field 'relPlace'");
    view = finder.findRequiredView(source, R.id.tv_fenge4, "field 'tvFenge4'");
    target.tvFenge4 = finder.castView(view, R.id.tv_fenge4, "field 'tvFenge4'");
    return unbinder;
  }

  /**
   * Subclasses may override this to return a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after unbinding, so a repeated call throws here rather than running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all thirteen fields that bind set, so the activity keeps no view references after
     * teardown.
     */
    protected void unbind(T target) {
      target.ivUsericon = null;
      target.tvNickName = null;
      target.relNickname = null;
      target.fenge1 = null;
      target.tvSex = null;
      target.relSex = null;
      target.tvFenge2 = null;
      target.tvMobile = null;
      target.relContact = null;
      target.tvFenge3 = null;
      target.tvDefaultAddress = null;
      target.relPlace = null;
      target.tvFenge4 = null;
    }
  }
}
