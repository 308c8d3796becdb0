/*
 * ButterKnife injector for `EmanatoryRecordsAdapter.ViewHolder`. `inject` finds the four
 * `TextView`s by ID in the row view and casts them into the holder's fields; `reset` clears all
 * four.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class EmanatoryRecordsAdapter$ViewHolder$$ViewInjector<T extends EmanatoryRecordsAdapter.ViewHolder> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails instead of returning null when the ID is absent. The quoted
        // field name is used in that failure's message.
        view = finder.findRequiredView(source, R.id.use, "field 'use'");
        target.use = finder.castView(view, R.id.use, "field 'use'");
        view = finder.findRequiredView(source, R.id.AmountMoney, "field 'AmountMoney'");
        target.AmountMoney = finder.castView(view, R.id.AmountMoney, "field 'AmountMoney'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
    }

    @Override public void reset(T target) {
        target.use = null;
        target.AmountMoney = null;
        target.date = null;
        target.status = null;
    }
}
