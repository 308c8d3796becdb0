/*
 * Binds the views of the company-edit screen to the fields of an EditCompanyMessageActivity and
 * sends clicks on five of those views to its single onClick method. inject looks up each view by
 * id in the given source, casts it to the field's type and stores it. reset nulls the same sixteen
 * fields again. Each click handler is wrapped in ButterKnife's DebouncingOnClickListener, so taps
 * close together are not all forwarded to the target.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class EditCompanyMessageActivity$$ViewInjector<T extends EditCompanyMessageActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the given description when the id is
   * absent. The layout must therefore contain every id listed here, and the description names the
   * field or method that needed it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.linkman, "field 'linkman'");
    target.linkman = finder.castView(view, R.id.linkman, "field 'linkman'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.business, "field 'business'");
    target.business = finder.castView(view, R.id.business, "field 'business'");
    view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.registeredCapital, "field 'registeredCapital'");
    target.registeredCapital = finder.castView(view, R.id.registeredCapital, "field 'registeredCapital'");
    view = finder.findRequiredView(source, R.id.operatingLife, "field 'operatingLife'");
    target.operatingLife = finder.castView(view, R.id.operatingLife, "field 'operatingLife'");
    view = finder.findRequiredView(source, R.id.provide, "field 'provide'");
    target.provide = finder.castView(view, R.id.provide, "field 'provide'");
    view = finder.findRequiredView(source, R.id.demand, "field 'demand'");
    target.demand = finder.castView(view, R.id.demand, "field 'demand'");
    view = finder.findRequiredView(source, R.id.companyProfile, "field 'companyProfile'");
    target.companyProfile = finder.castView(view, R.id.companyProfile, "field 'companyProfile'");
    // certificatesOne is both an injected field and a click source, so its description names both.
    // The same view reference is cast into the field and then given the listener.
    view = finder.findRequiredView(source, R.id.certificatesOne, "field 'certificatesOne' and method 'onClick'");
    target.certificatesOne = finder.castView(view, R.id.certificatesOne, "field 'certificatesOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards to the same target.onClick, which tells the views apart by
          // their ids.
          target.onClick(p0);
        }
      });
    // certificatesTwo follows the same field-plus-listener pattern as certificatesOne.
    view = finder.findRequiredView(source, R.id.certificatesTwo, "field 'certificatesTwo' and method 'onClick'");
    target.certificatesTwo = finder.castView(view, R.id.certificatesTwo, "field 'certificatesTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
    target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
    // back, businessView and editConfirm are click sources only. No field holds them, so reset has
    // nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.businessView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editConfirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here. The click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.companyName = null;
    target.linkman = null;
    target.telephone = null;
    target.business = null;
    target.serviceArea = null;
    target.city = null;
    target.address = null;
    target.registeredCapital = null;
    target.operatingLife = null;
    target.provide = null;
    target.demand = null;
    target.companyProfile = null;
    target.certificatesOne = null;
    target.certificatesTwo = null;
    target.goodsImages = null;
  }
}
