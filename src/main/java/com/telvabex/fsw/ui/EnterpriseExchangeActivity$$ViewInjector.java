/*
 * Binds the activity's layout views to its fields and wires its click handlers. `inject` looks up
 * each view id in `source`, casts it to the field's type where the field is more specific than
 * `View`, and stores it on `target`. Five ids (`findCompany`, `expandCompany`, `back`,
 * `freeExpandCompany`, `joinCommerceChamber`) also get a debounced click listener that forwards to
 * `target.onViewClick`. `reset` later drops the field references.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound ties the injector to `EnterpriseExchangeActivity` and its subclasses, so each
 * assignment compiles against that activity's package-visible fields.
 */
public class EnterpriseExchangeActivity$$ViewInjector<T extends com.telvabex.fsw.ui.EnterpriseExchangeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws if the id is absent from `source`. The quoted description is what
    // the error message names, so a layout missing any of these ids fails at inject time rather
    // than later with a null field.
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.telvabex.fsw.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.refreshScrollView, "field 'refreshScrollView'");
    target.refreshScrollView = finder.castView(view, com.telvabex.fsw.R.id.refreshScrollView, "field 'refreshScrollView'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.bannerView, "field 'bannerView'");
    // `bannerView` is declared as a plain `View`, so it is stored without a cast.
    target.bannerView = view;
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.bannerViewpager, "field 'bannerViewpager'");
    target.bannerViewpager = finder.castView(view, com.telvabex.fsw.R.id.bannerViewpager, "field 'bannerViewpager'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, com.telvabex.fsw.R.id.circleIndicator, "field 'circleIndicator'");
    // The description names both the field and the method because this one view fills a field and
    // also receives a click handler.
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.findCompany, "field 'findCompany' and method 'onViewClick'");
    target.findCompany = finder.castView(view, com.telvabex.fsw.R.id.findCompany, "field 'findCompany'");
    // A debouncing listener lets through only one of several rapid clicks, so `onViewClick` does
    // not, for example, start the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.expandCompany, "field 'expandCompany' and method 'onViewClick'");
    target.expandCompany = finder.castView(view, com.telvabex.fsw.R.id.expandCompany, "field 'expandCompany'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, com.telvabex.fsw.R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.viewFindCompany, "field 'viewFindCompany'");
    target.viewFindCompany = view;
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.companyTypeView, "field 'companyTypeView'");
    target.companyTypeView = view;
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.companyTypeGrid, "field 'companyTypeGrid'");
    target.companyTypeGrid = finder.castView(view, com.telvabex.fsw.R.id.companyTypeGrid, "field 'companyTypeGrid'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.companyInformationListView, "field 'companyInformationListView'");
    target.companyInformationListView = finder.castView(view, com.telvabex.fsw.R.id.companyInformationListView, "field 'companyInformationListView'");
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.viewExpandCompany, "field 'viewExpandCompany'");
    target.viewExpandCompany = view;
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.expandCompanyListView, "field 'expandCompanyListView'");
    target.expandCompanyListView = finder.castView(view, com.telvabex.fsw.R.id.expandCompanyListView, "field 'expandCompanyListView'");
    // `back` has no field on the target; it is looked up only to attach the click forwarder, but
    // it is still required to exist.
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.freeExpandCompany, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, com.telvabex.fsw.R.id.joinCommerceChamber, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in `inject` stay attached to
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.refreshScrollView = null;
    target.bannerView = null;
    target.bannerViewpager = null;
    target.circleIndicator = null;
    target.findCompany = null;
    target.expandCompany = null;
    target.searchEditText = null;
    target.viewFindCompany = null;
    target.companyTypeView = null;
    target.companyTypeGrid = null;
    target.companyInformationListView = null;
    target.viewExpandCompany = null;
    target.expandCompanyListView = null;
  }
}
