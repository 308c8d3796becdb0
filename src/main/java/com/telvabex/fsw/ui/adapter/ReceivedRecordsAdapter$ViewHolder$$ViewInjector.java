/*
 * Binds the four TextViews of a received-record row to a ReceivedRecordsAdapter.ViewHolder through
 * ButterKnife. inject looks up each id in the source and casts it into the matching holder field,
 * and reset sets those fields back to null.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class ReceivedRecordsAdapter$ViewHolder$$ViewInjector<T extends ReceivedRecordsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, when the id is absent from the
        // source, so the row layout must contain use, AmountMoney, date and status.
        view = (View) finder.findRequiredView(source, R.id.use, "field 'use'");
        target.use = (TextView) finder.castView(view, R.id.use, "field 'use'");
        view = (View) finder.findRequiredView(source, R.id.AmountMoney, "field 'AmountMoney'");
        target.AmountMoney = (TextView) finder.castView(view, R.id.AmountMoney, "field 'AmountMoney'");
        view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
        view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields leaves the holder with no references to the row's views.
        target.use = null;
        target.AmountMoney = null;
        target.date = null;
        target.status = null;
    }
}
