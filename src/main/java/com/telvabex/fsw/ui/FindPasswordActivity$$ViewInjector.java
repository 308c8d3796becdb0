/*
 * Binds a FindPasswordActivity's views to its fields and click handler through ButterKnife's
 * Injector contract. inject looks up each id through the Finder from source, casts it into the
 * matching target field, and gives the two find-password views and the back view listeners that
 * forward to target.onClick. reset clears the stored fields.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class FindPasswordActivity$$ViewInjector<T extends FindPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, so each setOnClickListener must follow its own lookup before the next
    // reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.findLoginPassword, "field 'findLoginPassword' and method 'onClick'");
    target.findLoginPassword = finder.castView(view, R.id.findLoginPassword, "field 'findLoginPassword'");
    // The debouncing listener suppresses rapid repeated taps before calling onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findExchangePassword, "field 'findExchangePassword' and method 'onClick'");
    target.findExchangePassword = finder.castView(view, R.id.findExchangePassword, "field 'findExchangePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // Back is bound only to the handler, with no field, so reset has nothing to clear for it.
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

  /**
   * Only the four fields are nulled; listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.findLoginPassword = null;
    target.findExchangePassword = null;
    target.content = null;
  }
}
