/*
 * Binds CircleActivity's keyword box, three tab labels, three tab underline views and page
 * container into its fields, and sends clicks on the menu, banner, provide and demand views to its
 * onViewClick. inject looks every view up inside source, so it has to run after the activity's
 * content view is set. reset later clears the eight field references.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class CircleActivity$$ViewInjector<T extends CircleActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, with the quoted description in its message, when the id is not
    // in the layout; castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.keyWords, "field 'keyWords'");
    target.keyWords = finder.castView(view, R.id.keyWords, "field 'keyWords'");
    view = finder.findRequiredView(source, R.id.bannerText, "field 'bannerText'");
    target.bannerText = finder.castView(view, R.id.bannerText, "field 'bannerText'");
    view = finder.findRequiredView(source, R.id.bannerTab, "field 'bannerTab'");
    // The tab underline fields are declared as plain View, so the found view is stored without a
    // cast.
    target.bannerTab = view;
    view = finder.findRequiredView(source, R.id.provideText, "field 'provideText'");
    target.provideText = finder.castView(view, R.id.provideText, "field 'provideText'");
    view = finder.findRequiredView(source, R.id.provideTab, "field 'provideTab'");
    target.provideTab = view;
    view = finder.findRequiredView(source, R.id.demandText, "field 'demandText'");
    target.demandText = finder.castView(view, R.id.demandText, "field 'demandText'");
    view = finder.findRequiredView(source, R.id.demandTab, "field 'demandTab'");
    target.demandTab = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // All four click bindings share one handler, and onViewClick tells them apart by view id. Each
    // is wrapped in ButterKnife's debouncing listener, which ignores clicks that arrive in quick
    // succession.
    view = finder.findRequiredView(source, R.id.menu, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.banner, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.provide, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.demand, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners attached in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.keyWords = null;
    target.bannerText = null;
    target.bannerTab = null;
    target.provideText = null;
    target.provideTab = null;
    target.demandText = null;
    target.demandTab = null;
    target.content = null;
  }
}
