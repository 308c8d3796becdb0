/*
 * ButterKnife injector for `GroupingManageAdapter.ViewHolder`. `inject` binds the group name text
 * and the delete icon by ID, failing if either is missing, and `reset` nulls both.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class GroupingManageAdapter$ViewHolder$$ViewInjector<T extends GroupingManageAdapter.ViewHolder> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.groupingName, "field 'groupingName'");
        target.groupingName = finder.castView(view, R.id.groupingName, "field 'groupingName'");
        view = finder.findRequiredView(source, R.id.deleteGrouping, "field 'deleteGrouping'");
        target.deleteGrouping = finder.castView(view, R.id.deleteGrouping, "field 'deleteGrouping'");
    }

    @Override public void reset(T target) {
        target.groupingName = null;
        target.deleteGrouping = null;
    }
}
