/*
 * Binds the views of a ChangePasswordActivity to its fields and wires their clicks, through
 * ButterKnife's injector interface. inject looks up each required view by id, casts it into the
 * matching target field, and gives three views a debouncing listener that forwards to onViewClick;
 * reset later clears the stored fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error reported when this id is absent from the source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.changeLoginPassword, "field 'changeLoginPassword' and method 'onViewClick'");
    target.changeLoginPassword = finder.castView(view, R.id.changeLoginPassword, "field 'changeLoginPassword'");
    // Debouncing drops clicks that arrive right after another, so rapid taps reach onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changeExchangePassword, "field 'changeExchangePassword' and method 'onViewClick'");
    target.changeExchangePassword = finder.castView(view, R.id.changeExchangePassword, "field 'changeExchangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // The back view only gets a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the four field references are nulled; listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.content = null;
    target.changeLoginPassword = null;
    target.changeExchangePassword = null;
  }
}
