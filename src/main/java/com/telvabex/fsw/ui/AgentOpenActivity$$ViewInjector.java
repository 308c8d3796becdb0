/*
 * Binds the views of an agent-opening screen to fields of an AgentOpenActivity and routes clicks
 * from six views to its onClick method. inject looks up each view by resource ID in the given
 * source, casts it when the field type is narrower than View, and assigns it straight to the
 * target. reset sets those same sixteen fields back to null, so the target's fields must be
 * visible to this package.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * Generic over T so a subclass of AgentOpenActivity can be bound by the same code through the
 * Injector interface.
 */
public class AgentOpenActivity$$ViewInjector<T extends com.telvabex.fsw.ui.AgentOpenActivity> implements ButterKnife.Injector<T> {
  /**
   * Source is the object the finder searches, such as the activity or a root view. Every lookup
   * here is required, so a layout missing any of these IDs makes injection fail at that lookup
   * rather than leave a null field; the string only names the member in the failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the declared type of toolbar and fails with the same
    // description if the layout holds another view type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.userinfo, "field 'userinfo'");
    target.userinfo = finder.castView(view, R.id.userinfo, "field 'userinfo'");
    view = finder.findRequiredView(source, R.id.agentType, "field 'agentType'");
    target.agentType = finder.castView(view, R.id.agentType, "field 'agentType'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.agentSurplus, "field 'agentSurplus'");
    target.agentSurplus = finder.castView(view, R.id.agentSurplus, "field 'agentSurplus'");
    view = finder.findRequiredView(source, R.id.grantAgencyView, "field 'grantAgencyView'");
    // Assigned without castView because this field is declared as a plain View; the line and price
    // container fields below work the same way.
    target.grantAgencyView = view;
    view = finder.findRequiredView(source, R.id.lineOne, "field 'lineOne'");
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.lowerAgentPriceView, "field 'lowerAgentPriceView'");
    target.lowerAgentPriceView = view;
    view = finder.findRequiredView(source, R.id.lineTwo, "field 'lineTwo'");
    target.lineTwo = view;
    view = finder.findRequiredView(source, R.id.lowerAgentOriginalPriceView, "field 'lowerAgentOriginalPriceView'");
    target.lowerAgentOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.lowerAgentOriginalPrice, "field 'lowerAgentOriginalPrice'");
    target.lowerAgentOriginalPrice = finder.castView(view, R.id.lowerAgentOriginalPrice, "field 'lowerAgentOriginalPrice'");
    view = finder.findRequiredView(source, R.id.lowerAgentDiscountPrice, "field 'lowerAgentDiscountPrice'");
    target.lowerAgentDiscountPrice = finder.castView(view, R.id.lowerAgentDiscountPrice, "field 'lowerAgentDiscountPrice'");
    view = finder.findRequiredView(source, R.id.agentVipOriginalPriceView, "field 'agentVipOriginalPriceView'");
    target.agentVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.agentVipOriginalPrice, "field 'agentVipOriginalPrice'");
    target.agentVipOriginalPrice = finder.castView(view, R.id.agentVipOriginalPrice, "field 'agentVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.agentVipDiscountPrice, "field 'agentVipDiscountPrice'");
    target.agentVipDiscountPrice = finder.castView(view, R.id.agentVipDiscountPrice, "field 'agentVipDiscountPrice'");
    // Click views are looked up only to attach listeners and are not kept as fields. All six pass
    // the clicked view to one onClick, which can branch on its ID.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled after
    // the last handled one, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agentOpenVip, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agentPrivilege, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grantAgency, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openLowerAgent, "method 'onClick'");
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
   * Clears only the field references set by inject; the click listeners stay attached to their
   * views, and the target sees null in these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.userinfo = null;
    target.agentType = null;
    target.account = null;
    target.name = null;
    target.agentSurplus = null;
    target.grantAgencyView = null;
    target.lineOne = null;
    target.lowerAgentPriceView = null;
    target.lineTwo = null;
    target.lowerAgentOriginalPriceView = null;
    target.lowerAgentOriginalPrice = null;
    target.lowerAgentDiscountPrice = null;
    target.agentVipOriginalPriceView = null;
    target.agentVipOriginalPrice = null;
    target.agentVipDiscountPrice = null;
  }
}
