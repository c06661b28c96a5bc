/*
 * Binds each view field of a Fragment_Mine to the view with the matching id under a source root,
 * and returns an unbinder that later sets those same fields back to null. bind looks up each id
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * createUnbinder supplies the returned object, which holds the target until its single unbind
 * call. The field list in bind and in InnerUnbinder.unbind must stay in step, or a view bound here
 * stays referenced by the fragment after unbinding.
 */
package com.norralia.green_apple.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norralia.green_apple.R;
import com.zhy.autolayout.AutoRelativeLayout;

@SuppressWarnings("unchecked")
public class Fragment_Mine$$ViewBinder<T extends Fragment_Mine> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup; if a lookup below throws, it is never returned
        // and the fields assigned so far keep their views.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each pair follows one pattern: findRequiredView throws, naming the quoted field, when
        // the id is absent from source, and castView then converts the view to the field's type,
        // failing with the same text if the class does not fit. For example, a TextView under
        // mine_settings would fail here because iv_settings is an ImageView.
        view = finder.findRequiredView(source, R.id.mine_settings, "field 'iv_settings'");
        target.iv_settings = finder.castView(view, R.id.mine_settings, "field 'iv_settings'");
        view = finder.findRequiredView(source, R.id.rel_safecenter, "field 'safecenter'");
        target.safecenter = finder.castView(view, R.id.rel_safecenter, "field 'safecenter'");
        view = finder.findRequiredView(source, R.id.iv_usericon, "field 'usericon'");
        target.usericon = finder.castView(view, R.id.iv_usericon, "field 'usericon'");
        view = finder.findRequiredView(source, R.id.rel_finished, "field 'finishedOrder'");
        target.finishedOrder = finder.castView(view, R.id.rel_finished, "field 'finishedOrder'");
        view = finder.findRequiredView(source, R.id.rel_notfinished, "field 'notfinishedOrder'");
        target.notfinishedOrder = finder.castView(view, R.id.rel_notfinished, "field 'notfinishedOrder'");
        view = finder.findRequiredView(source, R.id.rel_consume, "field 'consumeRecords'");
        target.consumeRecords = finder.castView(view, R.id.rel_consume, "field 'consumeRecords'");
        view = finder.findRequiredView(source, R.id.tv_recharge, "field 'recharge_money'");
        target.recharge_money = finder.castView(view, R.id.tv_recharge, "field 'recharge_money'");
        view = finder.findRequiredView(source, R.id.main_logo, "field 'mainLogo'");
        target.mainLogo = finder.castView(view, R.id.main_logo, "field 'mainLogo'");
        // topView is declared as an AutoRelativeLayout, so the view under this id must be that
        // class or a subclass of it.
        view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
        target.topView = finder.castView(view, R.id.topView, "field 'topView'");
        view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
        target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
        view = finder.findRequiredView(source, R.id.tv_inviteCode, "field 'tvInviteCode'");
        target.tvInviteCode = finder.castView(view, R.id.tv_inviteCode, "field 'tvInviteCode'");
        view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet'");
        target.ivWallet = finder.castView(view, R.id.iv_wallet, "field 'ivWallet'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tvYuE, "field 'tvYuE'");
        target.tvYuE = finder.castView(view, R.id.tvYuE, "field 'tvYuE'");
        view = finder.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket'");
        target.tvTicket = finder.castView(view, R.id.tv_ticket, "field 'tvTicket'");
        view = finder.findRequiredView(source, R.id.tvHuaCaiJuan, "field 'tvHuaCaiJuan'");
        target.tvHuaCaiJuan = finder.castView(view, R.id.tvHuaCaiJuan, "field 'tvHuaCaiJuan'");
        view = finder.findRequiredView(source, R.id.iv_notfinish, "field 'ivNotfinish'");
        target.ivNotfinish = finder.castView(view, R.id.iv_notfinish, "field 'ivNotfinish'");
        view = finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish'");
        target.ivFinish = finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
        view = finder.findRequiredView(source, R.id.iv_records, "field 'ivRecords'");
        target.ivRecords = finder.castView(view, R.id.iv_records, "field 'ivRecords'");
        view = finder.findRequiredView(source, R.id.iv_safecenter, "field 'ivSafecenter'");
        target.ivSafecenter = finder.castView(view, R.id.iv_safecenter, "field 'ivSafecenter'");
        // Returned only after all 21 lookups succeed, so callers never hold an unbinder for a
        // half-bound target.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own InnerUnbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the bound fragment between bind and unbind so its view fields can be released later.
     */
    protected static class InnerUnbinder<T extends Fragment_Mine> implements Unbinder {
        /**
         * Not final: it is set to null after the first unbind, which marks the bindings as
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of doing nothing, so a repeated unbind is reported.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared while the target is still set, and only then is the reference
            // dropped, so an overriding unbind(T) always receives a live target.
            unbind(target);
            target = null;
        }

        /**
         * Clears the same 21 fields that bind assigns; a field added to bind must also be added
         * here, or its view stays referenced after unbinding.
         */
        protected void unbind(T target) {
            target.iv_settings = null;
            target.safecenter = null;
            target.usericon = null;
            target.finishedOrder = null;
            target.notfinishedOrder = null;
            target.consumeRecords = null;
            target.recharge_money = null;
            target.mainLogo = null;
            target.topView = null;
            target.tvInvite = null;
            target.tvInviteCode = null;
            target.tvNickName = null;
            target.ivWallet = null;
            target.tvMoney = null;
            target.tvYuE = null;
            target.tvTicket = null;
            target.tvHuaCaiJuan = null;
            target.ivNotfinish = null;
            target.ivFinish = null;
            target.ivRecords = null;
            target.ivSafecenter = null;
        }
    }
}
