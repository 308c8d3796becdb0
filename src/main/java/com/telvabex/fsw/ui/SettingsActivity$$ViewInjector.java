/*
 * Connects SettingsActivity to its inflated layout. inject looks up five views by resource id,
 * casts each to the type of its matching field and stores it on the target. It then attaches a
 * click listener to each of seven ids, and every listener forwards the clicked view to the
 * target's onClick. Because every lookup is required, inject must run after the content view is
 * set, as SettingsActivity.onCreate does. reset undoes only the field half, setting the five
 * references back to null.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewInjector<T extends com.telvabex.fsw.ui.SettingsActivity> implements ButterKnife.Injector<T> {
  /**
   * The text passed with each id names the field or method that needs it; Butter Knife puts it in
   * the exception thrown when the id is missing from source, so a layout lacking one of these ids
   * fails here instead of leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.userinfo, "field 'userinfo'");
    target.userinfo = finder.castView(view, R.id.userinfo, "field 'userinfo'");
    // All seven listeners call the same target.onClick, which tells the buttons apart by view id;
    // the debouncing wrapper ignores further clicks until the current one has been handled, so a
    // fast double tap on logout starts one logout.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changeAvatar, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changeVideo, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changePassword, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.useTerms, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set in inject are not removed here, so a click after reset still reaches the target.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.toolbar = null;
    target.personAvatar = null;
    target.personName = null;
    target.userinfo = null;
  }
}
