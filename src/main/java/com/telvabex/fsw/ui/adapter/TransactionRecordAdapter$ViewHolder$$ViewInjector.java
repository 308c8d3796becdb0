/*
 * Binds the six TextViews of a transaction row (month, action, account, money, date and balance)
 * into a TransactionRecordAdapter.ViewHolder. inject finds each required id in the source, casts
 * it to TextView and stores it in the same-named field, and reset nulls all six. A missing id or a
 * view of another type makes inject fail, with the field named in the message.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class TransactionRecordAdapter$ViewHolder$$ViewInjector<T extends TransactionRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The month view is bound here like the others, even though the adapter often hides it; it
        // still has to exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.month, "field 'month'");
        target.month = (TextView) finder.castView(view, R.id.month, "field 'month'");
        view = (View) finder.findRequiredView(source, R.id.action, "field 'action'");
        target.action = (TextView) finder.castView(view, R.id.action, "field 'action'");
        view = (View) finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = (TextView) finder.castView(view, R.id.account, "field 'account'");
        view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = (TextView) finder.castView(view, R.id.money, "field 'money'");
        view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
        view = (View) finder.findRequiredView(source, R.id.balance, "field 'balance'");
        target.balance = (TextView) finder.castView(view, R.id.balance, "field 'balance'");
    }

    @Override
    public void reset(T target) {
        // Drops every view reference the inject call set on the holder.
        target.month = null;
        target.action = null;
        target.account = null;
        target.money = null;
        target.date = null;
        target.balance = null;
    }
}
