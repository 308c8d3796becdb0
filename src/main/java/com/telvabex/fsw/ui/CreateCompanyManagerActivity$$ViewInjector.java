/*
 * Binds the company-creation screen's views to the activity's fields and sends taps on the back
 * and confirm buttons to the activity's onClick. inject looks up each required view by id, casts
 * it into the matching field, and then attaches click listeners. reset clears the four field
 * references but leaves the listeners on the views.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class CreateCompanyManagerActivity$$ViewInjector<T extends com.telvabex.fsw.ui.CreateCompanyManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when this id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.companyAccount, "field 'companyAccount'");
    target.companyAccount = finder.castView(view, R.id.companyAccount, "field 'companyAccount'");
    view = finder.findRequiredView(source, R.id.creator, "field 'creator'");
    target.creator = finder.castView(view, R.id.creator, "field 'creator'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirmCreate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners set in inject stay attached.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.companyName = null;
    target.companyAccount = null;
    target.creator = null;
  }
}
