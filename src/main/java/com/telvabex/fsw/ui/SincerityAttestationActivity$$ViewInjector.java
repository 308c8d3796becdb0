/*
 * Binds the activity's views by resource id: inject finds the toolbar, two image views, a back
 * view and a confirm view, stores the first three in the activity's fields and routes clicks on
 * the last four to the activity's one onClick, which tells them apart by the view passed in. reset
 * clears the stored fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class SincerityAttestationActivity$$ViewInjector<T extends com.telvabex.fsw.ui.SincerityAttestationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.idCard, "field 'idCard' and method 'onClick'");
    target.idCard = (ImageView) finder.castView(view, R.id.idCard, "field 'idCard'");
    // The debouncing listener drops a repeat click that comes before it re-enables, so rapid taps
    // reach onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.businessCard, "field 'businessCard' and method 'onClick'");
    target.businessCard = (ImageView) finder.castView(view, R.id.businessCard, "field 'businessCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Back and confirm are wired for clicks only and never stored, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.idCard = null;
    target.businessCard = null;
  }
}
