/*
 * Binds each view field of CreateVisitActivity to the view with the matching id in the inflated
 * layout, and routes clicks on three further views to the activity's single onClick method. inject
 * runs when the activity calls ButterKnife.inject(this), so it must come after setContentView.
 * reset undoes the field binding by nulling the same fields but leaves the click listeners in
 * place.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * Typed on T so that any subclass of CreateVisitActivity can be injected through the same code
 * path.
 */
public class CreateVisitActivity$$ViewInjector<T extends CreateVisitActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of steps first looks up the id in source, failing with an exception that quotes the
   * given description when the view is absent, then casts it to the field's declared type, which
   * also fails on a type mismatch; the shared view variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.clientAvatar, "field 'clientAvatar'");
    target.clientAvatar = finder.castView(view, R.id.clientAvatar, "field 'clientAvatar'");
    view = finder.findRequiredView(source, R.id.clientName, "field 'clientName'");
    target.clientName = finder.castView(view, R.id.clientName, "field 'clientName'");
    view = finder.findRequiredView(source, R.id.clientJob, "field 'clientJob'");
    target.clientJob = finder.castView(view, R.id.clientJob, "field 'clientJob'");
    view = finder.findRequiredView(source, R.id.clientPhoneNum, "field 'clientPhoneNum'");
    target.clientPhoneNum = finder.castView(view, R.id.clientPhoneNum, "field 'clientPhoneNum'");
    view = finder.findRequiredView(source, R.id.clientCompany, "field 'clientCompany'");
    target.clientCompany = finder.castView(view, R.id.clientCompany, "field 'clientCompany'");
    view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = finder.findRequiredView(source, R.id.visitTheme, "field 'visitTheme'");
    target.visitTheme = finder.castView(view, R.id.visitTheme, "field 'visitTheme'");
    view = finder.findRequiredView(source, R.id.visitTime, "field 'visitTime'");
    target.visitTime = finder.castView(view, R.id.visitTime, "field 'visitTime'");
    view = finder.findRequiredView(source, R.id.clientSuggest, "field 'clientSuggest'");
    target.clientSuggest = finder.castView(view, R.id.clientSuggest, "field 'clientSuggest'");
    view = finder.findRequiredView(source, R.id.mySuggest, "field 'mySuggest'");
    target.mySuggest = finder.castView(view, R.id.mySuggest, "field 'mySuggest'");
    view = finder.findRequiredView(source, R.id.consensus, "field 'consensus'");
    target.consensus = finder.castView(view, R.id.consensus, "field 'consensus'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.visitor, "field 'visitor'");
    target.visitor = finder.castView(view, R.id.visitor, "field 'visitor'");
    // The three click-only views get a listener but no field, so nothing for them is cleared in
    // reset.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener uses a shared enabled flag that it re-enables through a post to
    // the main thread, so a second click landing before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same routing as the back view; the activity's onClick tells the views apart by id.
    view = finder.findRequiredView(source, R.id.visitTimeView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view goes through the same debounced listener, so a rapid second tap is dropped
    // rather than starting a second request.
    view = finder.findRequiredView(source, R.id.createVisit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields assigned in inject, so the activity no longer holds its
   * views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.clientAvatar = null;
    target.clientName = null;
    target.clientJob = null;
    target.clientPhoneNum = null;
    target.clientCompany = null;
    target.serviceArea = null;
    target.visitTheme = null;
    target.visitTime = null;
    target.clientSuggest = null;
    target.mySuggest = null;
    target.consensus = null;
    target.remark = null;
    target.visitor = null;
  }
}
