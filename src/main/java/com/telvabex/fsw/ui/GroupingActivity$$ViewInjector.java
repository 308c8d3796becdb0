/*
 * Binds GroupingActivity's views for ButterKnife. inject stores the list view in groupingListView
 * and routes clicks on both the back and menu views to the single onViewClick method, which tells
 * them apart by view id. reset clears only the list field, because no field holds the two buttons.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class GroupingActivity$$ViewInjector<T extends GroupingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupingListView, "field 'groupingListView'");
    target.groupingListView = finder.castView(view, R.id.groupingListView, "field 'groupingListView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.groupingListView = null;
  }
}
