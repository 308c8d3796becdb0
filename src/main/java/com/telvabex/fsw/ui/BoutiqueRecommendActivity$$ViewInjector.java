/*
 * Binds BoutiqueRecommendActivity's view fields and click handlers to the activity's current
 * layout, and clears them again. inject looks up each id through the finder, casts it to the
 * field's declared type and assigns it. It then wraps the back, create and delete buttons in
 * debounced listeners that all forward to the single target.onClick, which switches on the view
 * id. reset nulls only the view fields and leaves the click listeners attached.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.CircleIndicator;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

public class BoutiqueRecommendActivity$$ViewInjector<T extends com.telvabex.fsw.ui.BoutiqueRecommendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description in its message, when the id is absent.
    // Every id here must therefore exist in the layout set before inject runs.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshScrollView) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    // bannerView and emptyData are declared as plain View, so no cast is needed; the activity only
    // shows or hides them.
    target.bannerView = view;
    view = finder.findRequiredView(source, R.id.bannerViewpager, "field 'bannerViewpager'");
    target.bannerViewpager = (AutoScrollViewPager) finder.castView(view, R.id.bannerViewpager, "field 'bannerViewpager'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = (CircleIndicator) finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.boutiqueListView, "field 'boutiqueListView'");
    target.boutiqueListView = (MyListView) finder.castView(view, R.id.boutiqueListView, "field 'boutiqueListView'");
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing wrapper drops a click that follows another too closely, so a double tap on
    // back, create or delete reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.createBoutique, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.deleteBoutique, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // After reset these fields are null, so no activity code may touch them until inject runs
    // again.
    target.toolbar = null;
    target.refreshLayout = null;
    target.bannerView = null;
    target.bannerViewpager = null;
    target.circleIndicator = null;
    target.boutiqueListView = null;
    target.emptyData = null;
  }
}
