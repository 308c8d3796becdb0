/*
 * Binds the SaveContactsActivity layout to that activity: inject finds the toolbar and QR-code
 * image views by id, casts them into the target's fields and routes clicks on the back view to
 * onViewClick through a debouncing listener; reset clears both fields again.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class SaveContactsActivity$$ViewInjector<T extends SaveContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.twoDimensionCode, "field 'twoDimensionCode'");
    target.twoDimensionCode = finder.castView(view, R.id.twoDimensionCode, "field 'twoDimensionCode'");
    // The back view gets no field and is looked up only to attach its listener; the description
    // string names onViewClick in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.twoDimensionCode = null;
  }
}
