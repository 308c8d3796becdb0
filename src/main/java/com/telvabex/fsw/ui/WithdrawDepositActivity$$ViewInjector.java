/*
 * Binds eight views of WithdrawDepositActivity's layout into the activity's fields. It also gives
 * four views (back, withdrawToWxView, withdrawToAliView and apply) click listeners that all
 * forward to the activity's single onClick, which must tell them apart by view id. reset clears
 * the eight fields but leaves those listeners attached.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class WithdrawDepositActivity$$ViewInjector<T extends com.telvabex.fsw.ui.WithdrawDepositActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout missing any id throws, naming the field or method in
     * the message. Each cast fails if that view's class does not match the field's type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
        target.balance = finder.castView(view, R.id.balance, "field 'balance'");
        view = finder.findRequiredView(source, R.id.canWithdrawCash, "field 'canWithdrawCash'");
        target.canWithdrawCash = finder.castView(view, R.id.canWithdrawCash, "field 'canWithdrawCash'");
        view = finder.findRequiredView(source, R.id.weixinCheckbox, "field 'weixinCheckbox'");
        target.weixinCheckbox = finder.castView(view, R.id.weixinCheckbox, "field 'weixinCheckbox'");
        view = finder.findRequiredView(source, R.id.zhifubaoCheckbox, "field 'zhifubaoCheckbox'");
        target.zhifubaoCheckbox = finder.castView(view, R.id.zhifubaoCheckbox, "field 'zhifubaoCheckbox'");
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = finder.castView(view, R.id.account, "field 'account'");
        view = finder.findRequiredView(source, R.id.withdrawalAmount, "field 'withdrawalAmount'");
        target.withdrawalAmount = finder.castView(view, R.id.withdrawalAmount, "field 'withdrawalAmount'");
        view = finder.findRequiredView(source, R.id.transactionPassword, "field 'transactionPassword'");
        target.transactionPassword = finder.castView(view, R.id.transactionPassword, "field 'transactionPassword'");
        // The four clickable views are never stored, so the local view variable is reused for each
        // lookup and listener.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Each view gets its own DebouncingOnClickListener instance. ButterKnife keeps the
        // debounce flag static, though, so a click on any of these views briefly blocks clicks on
        // the others.
        view = finder.findRequiredView(source, R.id.withdrawToWxView, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.withdrawToAliView, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The apply view gets the same forwarding listener, so the activity's onClick also
        // receives the apply view and must handle its id.
        view = finder.findRequiredView(source, R.id.apply, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the eight fields are nulled. The four listeners stay attached to their views after
     * reset.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.balance = null;
        target.canWithdrawCash = null;
        target.weixinCheckbox = null;
        target.zhifubaoCheckbox = null;
        target.account = null;
        target.withdrawalAmount = null;
        target.transactionPassword = null;
    }
}
