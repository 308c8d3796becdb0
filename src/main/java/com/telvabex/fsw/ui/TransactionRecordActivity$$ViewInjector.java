/*
 * Binds views of a transaction record screen to fields of TransactionRecordActivity and routes
 * their clicks to its single onClick handler, following the Butter Knife injector contract. inject
 * looks up each required view in the source by id, casts it to the field's type and assigns it,
 * and for clickable views attaches a debouncing listener that forwards to onClick. reset nulls the
 * bound fields again.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class TransactionRecordActivity$$ViewInjector<T extends TransactionRecordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be set before the next
        // findRequiredView call replaces it.
        View view;
        view = (View)finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = finder.< ToolBar>castView(view, R.id.toolbar, "field \'toolbar\'");
        // The description string names both the field and the method, so a missing id reports
        // every binding that depends on it.
        view = (View)finder.findRequiredView(source, R.id.all, "field \'all\' and method \'onClick\'");
        target.all = finder.< TextView>castView(view, R.id.all, "field \'all\'");
        // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
        // onClick once; onClick receives the clicked view and must tell all, expense, income and
        // back apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.expense, "field \'expense\' and method \'onClick\'");
        target.expense = finder.< TextView>castView(view, R.id.expense, "field \'expense\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.income, "field \'income\' and method \'onClick\'");
        target.income = finder.< TextView>castView(view, R.id.income, "field \'income\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.content, "field \'content\'");
        target.content = finder.< ViewPager>castView(view, R.id.content, "field \'content\'");
        // The back view gets a click listener but no field, so reset has nothing of it to clear.
        view = (View)finder.findRequiredView(source, R.id.back, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners stay attached to the views.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.all = null;
        target.expense = null;
        target.income = null;
        target.content = null;
    }
}
