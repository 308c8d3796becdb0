/*
 * Binds the views of MySelfFragment's layout to its fields and hooks twelve clickable views up to
 * its onViewClick method. inject looks up each id in the given source, casts the view to the
 * field's declared type and stores it on the target. For click targets it only attaches a
 * listener. reset clears the stored fields again and leaves the listeners on their views. inject
 * has to run before the fragment reads any of these fields, which is why the fragment calls
 * ButterKnife.inject before initView.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class MySelfFragment$$ViewInjector<T extends com.telvabex.fsw.ui.MySelfFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it and call onViewClick on it
   * later. source is the view tree the fragment passes to ButterKnife.inject, here its inflated
   * root view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view matters only until the next
    // assignment, unless it was stored on the target or given a listener.
    View view;
    // The description string names the field that needs the view, so a failed required lookup can
    // report which binding broke.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView returns the view typed to the assignment target, ToolBar in this case, so each
    // field gets its declared type without an explicit cast.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.starLevel, "field 'starLevel'");
    target.starLevel = finder.castView(view, R.id.starLevel, "field 'starLevel'");
    view = finder.findRequiredView(source, R.id.attestation, "field 'attestation'");
    target.attestation = finder.castView(view, R.id.attestation, "field 'attestation'");
    view = finder.findRequiredView(source, R.id.isvip, "field 'isvip'");
    target.isvip = finder.castView(view, R.id.isvip, "field 'isvip'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.cMoney, "field 'cMoney'");
    target.cMoney = finder.castView(view, R.id.cMoney, "field 'cMoney'");
    view = finder.findRequiredView(source, R.id.connection, "field 'connection'");
    target.connection = finder.castView(view, R.id.connection, "field 'connection'");
    view = finder.findRequiredView(source, R.id.memberValidity, "field 'memberValidity'");
    target.memberValidity = finder.castView(view, R.id.memberValidity, "field 'memberValidity'");
    // From here on, views are not stored on the target; each one only receives a click listener.
    // That is why the description names the method instead of a field.
    view = finder.findRequiredView(source, R.id.rechargeCentre, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every listener passes the clicked view itself, so onViewClick can only tell the twelve
          // entries apart by v.getId().
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myFriends, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.favorite, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agency, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sincerityAttestation, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.inviteForReward, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aboutUs, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.noticeMessage, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.twoDimensionCode, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myPublish, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the twelve stored fields are nulled. The click targets were never stored on the target,
   * so there is nothing to clear for them, and their listeners still hold the target. Fragment
   * code that runs after reset and touches these fields sees null.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.refreshLayout = null;
    target.avatar = null;
    target.personName = null;
    target.phoneNum = null;
    target.starLevel = null;
    target.attestation = null;
    target.isvip = null;
    target.balance = null;
    target.cMoney = null;
    target.connection = null;
    target.memberValidity = null;
  }
}
