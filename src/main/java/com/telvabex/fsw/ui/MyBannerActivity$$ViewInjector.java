/*
 * Binds MyBannerActivity's views once its layout is set. Each required id is looked up, and the
 * toolbar and list are cast to their field types. The empty view is stored as a plain View. The
 * back and publish buttons get debounced listeners that forward the clicked view to the activity's
 * onClick. reset clears only the three view fields; the click listeners stay on the views.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

public class MyBannerActivity$$ViewInjector<T extends MyBannerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bannerListView, "field 'bannerListView'");
    target.bannerListView = finder.castView(view, R.id.bannerListView, "field 'bannerListView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    // Both buttons share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publishBanner, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.bannerListView = null;
    target.emptyView = null;
  }
}
