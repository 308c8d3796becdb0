/*
 * Binds OfficialStoreActivity's views from a finder source. It looks up the toolbar and both link
 * text views and stores them in the activity's fields. Clicks on the two links and the back view
 * go through debouncing listeners to the activity's single onClick. reset clears only the fields
 * that inject filled.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class OfficialStoreActivity$$ViewInjector<T extends com.telvabex.fsw.ui.OfficialStoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and uses the description string in its message,
    // so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.urlOne, "field 'urlOne' and method 'onClick'");
    target.urlOne = finder.castView(view, R.id.urlOne, "field 'urlOne'");
    // DebouncingOnClickListener forwards a click to doClick only when it is not a rapid repeat,
    // and doClick hands the view on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.urlTwo, "field 'urlTwo' and method 'onClick'");
    target.urlTwo = finder.castView(view, R.id.urlTwo, "field 'urlTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back view gets a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.urlOne = null;
    target.urlTwo = null;
  }
}
