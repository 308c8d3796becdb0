/*
 * Binds the wallet screen's layout views to the fields of a MyWalletActivity and routes six
 * clickable views to its onClick method. inject finds each view under the given source, casts it
 * to the field's declared type and assigns it, then attaches a debouncing click listener to each
 * button. reset later clears only the stored fields. inject must run after the layout has been set
 * on the target, because every lookup is required and fails when its id is absent.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class MyWalletActivity$$ViewInjector<T extends MyWalletActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. The description string given to
    // findRequiredView and castView appears in the error raised when a view is missing or has the
    // wrong type, so each one names the member being bound.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (RoundedImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = (TextView) finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = (TextView) finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.starLevel, "field 'starLevel'");
    target.starLevel = (RatingBar) finder.castView(view, R.id.starLevel, "field 'starLevel'");
    view = finder.findRequiredView(source, R.id.attestation, "field 'attestation'");
    target.attestation = (TextView) finder.castView(view, R.id.attestation, "field 'attestation'");
    view = finder.findRequiredView(source, R.id.isvip, "field 'isvip'");
    target.isvip = (TextView) finder.castView(view, R.id.isvip, "field 'isvip'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.cMoney, "field 'cMoney'");
    target.cMoney = (TextView) finder.castView(view, R.id.cMoney, "field 'cMoney'");
    view = finder.findRequiredView(source, R.id.connection, "field 'connection'");
    target.connection = (TextView) finder.castView(view, R.id.connection, "field 'connection'");
    view = finder.findRequiredView(source, R.id.memberValidity, "field 'memberValidity'");
    target.memberValidity = (TextView) finder.castView(view, R.id.memberValidity, "field 'memberValidity'");
    // The six click targets are not kept as fields, so reset has nothing to clear for them. Each
    // listener captures the target and forwards the clicked view, and onClick tells the buttons
    // apart by id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sincerityCoin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.accountRecharge, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdrawDeposit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.transactionRecord, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.redPacket, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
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
