/*
 * Binds the views of a SincerityCoinActivity layout to that activity's fields and connects three
 * header views to its onClick. inject looks up each id with findRequiredView in source, so it has
 * to run after the layout is set. The description string passed with each lookup names the field
 * or method, so a missing view or a wrong view type is reported against it. reset later clears the
 * field references.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class SincerityCoinActivity$$ViewInjector<T extends SincerityCoinActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each looked-up view until it is cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = (RoundedImageView) finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = (TextView) finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.loginName, "field 'loginName'");
    target.loginName = (TextView) finder.castView(view, R.id.loginName, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.earnCMoneyText, "field 'earnCMoneyText'");
    target.earnCMoneyText = (TextView) finder.castView(view, R.id.earnCMoneyText, "field 'earnCMoneyText'");
    // The two tab underline views are stored as plain View, so they skip the castView step.
    view = finder.findRequiredView(source, R.id.earnCMoneyTab, "field 'earnCMoneyTab'");
    target.earnCMoneyTab = view;
    view = finder.findRequiredView(source, R.id.exchangeCMoneyText, "field 'exchangeCMoneyText'");
    target.exchangeCMoneyText = (TextView) finder.castView(view, R.id.exchangeCMoneyText, "field 'exchangeCMoneyText'");
    view = finder.findRequiredView(source, R.id.exchangeCMoneyTab, "field 'exchangeCMoneyTab'");
    target.exchangeCMoneyTab = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (ViewPager) finder.castView(view, R.id.content, "field 'content'");
    // The back, earn and exchange headers all call the same target.onClick, which tells them apart
    // by view id. The DebouncingOnClickListener wrapper drops clicks that arrive too close
    // together.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.earnCMoney, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exchangeCMoney, "method 'onClick'");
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
   * Only the nine injected fields are nulled. The click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.personAvatar = null;
    target.personName = null;
    target.loginName = null;
    target.earnCMoneyText = null;
    target.earnCMoneyTab = null;
    target.exchangeCMoneyText = null;
    target.exchangeCMoneyTab = null;
    target.content = null;
  }
}
