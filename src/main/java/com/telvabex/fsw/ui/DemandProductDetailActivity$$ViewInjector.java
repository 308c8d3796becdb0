/*
 * Binds every view field and click handler of DemandProductDetailActivity from a view hierarchy,
 * and clears those fields again. inject looks up each required id in source through the finder,
 * casts it to the field's declared type where that is narrower than View, and stores it on the
 * target. Four ids (buyersAvatar, back, contact and collect) also get a debouncing click listener
 * that forwards the clicked view to target.onViewClick. reset undoes only the field assignments,
 * not the listeners.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * The type bound T lets the injector write the activity's package-private fields directly, so each
 * field it touches must stay non-private in the activity.
 */
public class DemandProductDetailActivity$$ViewInjector<T extends com.telvabex.fsw.ui.DemandProductDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step assumes the id exists in source: findRequiredView throws if it is missing, using the
   * quoted description in its error message. Because of this, a layout lacking any of these ids
   * fails at injection time, not later with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // bannerView and areaView are declared as plain View, so the found view is assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = view;
    view = finder.findRequiredView(source, R.id.bannerViewpager, "field 'bannerViewpager'");
    target.bannerViewpager = finder.castView(view, R.id.bannerViewpager, "field 'bannerViewpager'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.demandName, "field 'demandName'");
    target.demandName = finder.castView(view, R.id.demandName, "field 'demandName'");
    view = finder.findRequiredView(source, R.id.areaView, "field 'areaView'");
    target.areaView = view;
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.demandAmount, "field 'demandAmount'");
    target.demandAmount = finder.castView(view, R.id.demandAmount, "field 'demandAmount'");
    view = finder.findRequiredView(source, R.id.demandBrand, "field 'demandBrand'");
    target.demandBrand = finder.castView(view, R.id.demandBrand, "field 'demandBrand'");
    view = finder.findRequiredView(source, R.id.demandDescription, "field 'demandDescription'");
    target.demandDescription = finder.castView(view, R.id.demandDescription, "field 'demandDescription'");
    // buyersAvatar is the only id that is both stored in a field and wired to onViewClick, so one
    // lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.buyersAvatar, "field 'buyersAvatar' and method 'onViewClick'");
    target.buyersAvatar = finder.castView(view, R.id.buyersAvatar, "field 'buyersAvatar'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap here reaches
    // onViewClick once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buyersName, "field 'buyersName'");
    target.buyersName = finder.castView(view, R.id.buyersName, "field 'buyersName'");
    view = finder.findRequiredView(source, R.id.buyersJob, "field 'buyersJob'");
    target.buyersJob = finder.castView(view, R.id.buyersJob, "field 'buyersJob'");
    view = finder.findRequiredView(source, R.id.buyersAddress, "field 'buyersAddress'");
    target.buyersAddress = finder.castView(view, R.id.buyersAddress, "field 'buyersAddress'");
    view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = finder.findRequiredView(source, R.id.provide, "field 'provide'");
    target.provide = finder.castView(view, R.id.provide, "field 'provide'");
    view = finder.findRequiredView(source, R.id.demand, "field 'demand'");
    target.demand = finder.castView(view, R.id.demand, "field 'demand'");
    // back, contact and collect have no fields and are only wired for clicks; onViewClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contact, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect, "method 'onViewClick'");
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
   * Nulls the same seventeen fields inject assigned, so the activity no longer holds its views;
   * the click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.bannerView = null;
    target.bannerViewpager = null;
    target.circleIndicator = null;
    target.demandName = null;
    target.areaView = null;
    target.area = null;
    target.demandAmount = null;
    target.demandBrand = null;
    target.demandDescription = null;
    target.buyersAvatar = null;
    target.buyersName = null;
    target.buyersJob = null;
    target.buyersAddress = null;
    target.serviceArea = null;
    target.provide = null;
    target.demand = null;
  }
}
