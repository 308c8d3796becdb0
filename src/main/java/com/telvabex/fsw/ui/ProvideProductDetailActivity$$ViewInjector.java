/*
 * Binds ProvideProductDetailActivity's annotated view fields to views in the source layout and
 * connects four clickable views to its onViewClick handler. inject looks up each id with
 * findRequiredView, casts the result where the field type is narrower than View, and assigns it to
 * the target. reset clears the same twelve fields. inject needs the layout to be in place first,
 * because every lookup is required and a missing id fails at that point.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.CircleIndicator;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;

public class ProvideProductDetailActivity$$ViewInjector<T extends com.telvabex.fsw.ui.ProvideProductDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * The description string passed with each lookup names the field or method being bound, so a
   * failing lookup reports which binding had no matching view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    // bannerView is declared as plain View, so it needs no cast. It is the container whose
    // visibility the activity switches on or off.
    target.bannerView = view;
    view = finder.findRequiredView(source, R.id.bannerViewpager, "field 'bannerViewpager'");
    target.bannerViewpager = finder.castView(view, R.id.bannerViewpager, "field 'bannerViewpager'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.goodsBrand, "field 'goodsBrand'");
    target.goodsBrand = finder.castView(view, R.id.goodsBrand, "field 'goodsBrand'");
    view = finder.findRequiredView(source, R.id.goodsCategory, "field 'goodsCategory'");
    target.goodsCategory = finder.castView(view, R.id.goodsCategory, "field 'goodsCategory'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
    target.keyWord = finder.castView(view, R.id.keyWord, "field 'keyWord'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.goodsDescribe, "field 'goodsDescribe'");
    target.goodsDescribe = finder.castView(view, R.id.goodsDescribe, "field 'goodsDescribe'");
    // The four click bindings below, for back, telephoneView, collect and addFriend, all call the
    // same onViewClick, which tells them apart by the clicked view's id. They are not stored in
    // fields, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener forwards the click here only after dropping further clicks
        // that arrive in the same frame as the first one.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.telephoneView, "method 'onViewClick'");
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
    view = finder.findRequiredView(source, R.id.addFriend, "method 'onViewClick'");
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
   * Only the field references are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.toolBar = null;
    target.bannerView = null;
    target.bannerViewpager = null;
    target.circleIndicator = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsBrand = null;
    target.goodsCategory = null;
    target.area = null;
    target.keyWord = null;
    target.telephone = null;
    target.goodsDescribe = null;
  }
}
