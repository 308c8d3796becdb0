/*
 * Binds the views of RechargeCentreActivity's layout to its fields and wires its clickable
 * controls to the activity's onViewClick. inject works through a fixed list of resource ids on the
 * given source. Each field is found with findRequiredView and, where the field's type is narrower
 * than View, narrowed with castView. Each button id gets its own DebouncingOnClickListener that
 * forwards the clicked view. reset undoes only the field assignments; listeners already set on
 * views stay attached. The ids here must match the @InjectView fields and the @OnClick id set in
 * the activity.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * The fields it writes are package-private in RechargeCentreActivity, so this class can reach them
 * only because it is in the same package; the bound on T makes those fields resolve at compile
 * time.
 */
public class RechargeCentreActivity$$ViewInjector<T extends com.telvabex.fsw.ui.RechargeCentreActivity> implements ButterKnife.Injector<T>{

  /**
   * When reached through ButterKnife.inject(this) in the activity's onCreate, target and source
   * are the same activity, so every lookup searches that activity's content view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is used before the next statement
    // overwrites it.
    View view;
    // findRequiredView fails the whole injection when the id is absent from source, and the quoted
    // text names the field in that failure, so a layout missing any id here cannot leave a
    // silently null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView narrows the found View to the field's declared type, ToolBar here; a view of
    // another class under this id fails at this step.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The seven *OriginalPriceView fields are declared as plain View, so the found view is
    // assigned without a cast; the activity only changes their visibility.
    view = finder.findRequiredView(source, R.id.thrMonthVipOriginalPriceView, "field 'thrMonthVipOriginalPriceView'");
    target.thrMonthVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.sixMonthVipOriginalPriceView, "field 'sixMonthVipOriginalPriceView'");
    target.sixMonthVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.oneYearVipOriginalPriceView, "field 'oneYearVipOriginalPriceView'");
    target.oneYearVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.twoYearVipOriginalPriceView, "field 'twoYearVipOriginalPriceView'");
    target.twoYearVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.foreverVipOriginalPriceView, "field 'foreverVipOriginalPriceView'");
    target.foreverVipOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.lowerAgentOriginalPriceView, "field 'lowerAgentOriginalPriceView'");
    target.lowerAgentOriginalPriceView = view;
    view = finder.findRequiredView(source, R.id.seniorAgentOriginalPriceView, "field 'seniorAgentOriginalPriceView'");
    target.seniorAgentOriginalPriceView = view;
    // From here on the price labels are TextViews and go through castView; one-month has only a
    // discount label and no original-price pair.
    view = finder.findRequiredView(source, R.id.oneMonthVipDiscountPrice, "field 'oneMonthVipDiscountPrice'");
    target.oneMonthVipDiscountPrice = finder.castView(view, R.id.oneMonthVipDiscountPrice, "field 'oneMonthVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.thrMonthVipOriginalPrice, "field 'thrMonthVipOriginalPrice'");
    target.thrMonthVipOriginalPrice = finder.castView(view, R.id.thrMonthVipOriginalPrice, "field 'thrMonthVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.thrMonthVipDiscountPrice, "field 'thrMonthVipDiscountPrice'");
    target.thrMonthVipDiscountPrice = finder.castView(view, R.id.thrMonthVipDiscountPrice, "field 'thrMonthVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.sixMonthVipOriginalPrice, "field 'sixMonthVipOriginalPrice'");
    target.sixMonthVipOriginalPrice = finder.castView(view, R.id.sixMonthVipOriginalPrice, "field 'sixMonthVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.sixMonthVipDiscountPrice, "field 'sixMonthVipDiscountPrice'");
    target.sixMonthVipDiscountPrice = finder.castView(view, R.id.sixMonthVipDiscountPrice, "field 'sixMonthVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.oneYearVipOriginalPrice, "field 'oneYearVipOriginalPrice'");
    target.oneYearVipOriginalPrice = finder.castView(view, R.id.oneYearVipOriginalPrice, "field 'oneYearVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.oneYearVipDiscountPrice, "field 'oneYearVipDiscountPrice'");
    target.oneYearVipDiscountPrice = finder.castView(view, R.id.oneYearVipDiscountPrice, "field 'oneYearVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.twoYearVipOriginalPrice, "field 'twoYearVipOriginalPrice'");
    target.twoYearVipOriginalPrice = finder.castView(view, R.id.twoYearVipOriginalPrice, "field 'twoYearVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.twoYearVipDiscountPrice, "field 'twoYearVipDiscountPrice'");
    target.twoYearVipDiscountPrice = finder.castView(view, R.id.twoYearVipDiscountPrice, "field 'twoYearVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.foreverVipOriginalPrice, "field 'foreverVipOriginalPrice'");
    target.foreverVipOriginalPrice = finder.castView(view, R.id.foreverVipOriginalPrice, "field 'foreverVipOriginalPrice'");
    view = finder.findRequiredView(source, R.id.foreverVipDiscountPrice, "field 'foreverVipDiscountPrice'");
    target.foreverVipDiscountPrice = finder.castView(view, R.id.foreverVipDiscountPrice, "field 'foreverVipDiscountPrice'");
    view = finder.findRequiredView(source, R.id.lowerAgentOriginalPrice, "field 'lowerAgentOriginalPrice'");
    target.lowerAgentOriginalPrice = finder.castView(view, R.id.lowerAgentOriginalPrice, "field 'lowerAgentOriginalPrice'");
    view = finder.findRequiredView(source, R.id.lowerAgentDiscountPrice, "field 'lowerAgentDiscountPrice'");
    target.lowerAgentDiscountPrice = finder.castView(view, R.id.lowerAgentDiscountPrice, "field 'lowerAgentDiscountPrice'");
    view = finder.findRequiredView(source, R.id.seniorAgentOriginalPrice, "field 'seniorAgentOriginalPrice'");
    target.seniorAgentOriginalPrice = finder.castView(view, R.id.seniorAgentOriginalPrice, "field 'seniorAgentOriginalPrice'");
    view = finder.findRequiredView(source, R.id.seniorAgentDiscountPrice, "field 'seniorAgentDiscountPrice'");
    target.seniorAgentDiscountPrice = finder.castView(view, R.id.seniorAgentDiscountPrice, "field 'seniorAgentDiscountPrice'");
    // account is the last field binding; the activity reads its text as the account to recharge
    // before any purchase.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    // The remaining lookups bind click handling only: these views get no field, so reset has
    // nothing to clear for them, and the description names the method instead of a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    // Each of the twelve ids gets its own anonymous listener, but all forward to the same
    // onViewClick, which tells them apart by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters rapid repeated clicks and calls doClick for the ones
        // it lets through; p0 is the clicked view, passed on unchanged.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.printBusinessCard, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vipPrivilege, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agentPrivilege, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The open* purchase buttons all land in onViewClick, which checks the account text and reads
    // the chosen package's price before opening the payment popup.
    view = finder.findRequiredView(source, R.id.openOneMonthVip, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openSixMonthVip, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openOneYearVip, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openTwoYearVip, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openForeverVip, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openLowerAgent, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openSeniorAgent, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openThrMonthVip, "method 'onViewClick'");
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
   * Sets every bound field back to null, in the same order inject filled them. The click listeners
   * still hold target, so a click on one of those views would still reach onViewClick.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.thrMonthVipOriginalPriceView = null;
    target.sixMonthVipOriginalPriceView = null;
    target.oneYearVipOriginalPriceView = null;
    target.twoYearVipOriginalPriceView = null;
    target.foreverVipOriginalPriceView = null;
    target.lowerAgentOriginalPriceView = null;
    target.seniorAgentOriginalPriceView = null;
    target.oneMonthVipDiscountPrice = null;
    target.thrMonthVipOriginalPrice = null;
    target.thrMonthVipDiscountPrice = null;
    target.sixMonthVipOriginalPrice = null;
    target.sixMonthVipDiscountPrice = null;
    target.oneYearVipOriginalPrice = null;
    target.oneYearVipDiscountPrice = null;
    target.twoYearVipOriginalPrice = null;
    target.twoYearVipDiscountPrice = null;
    target.foreverVipOriginalPrice = null;
    target.foreverVipDiscountPrice = null;
    target.lowerAgentOriginalPrice = null;
    target.lowerAgentDiscountPrice = null;
    target.seniorAgentOriginalPrice = null;
    target.seniorAgentDiscountPrice = null;
    target.account = null;
  }
}
