/*
 * Binds the SetPayPassActivity layout to that activity: inject finds the toolbar and the two
 * password fields, payPass and payPassRepeat, by id and casts them into the target. It then sends
 * clicks on both the back view and the confirmBalancePay view to the same onViewClick method, each
 * through its own debouncing listener. reset nulls the three fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class SetPayPassActivity$$ViewInjector<T extends SetPayPassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.payPass, "field 'payPass'");
    target.payPass = finder.castView(view, R.id.payPass, "field 'payPass'");
    view = finder.findRequiredView(source, R.id.payPassRepeat, "field 'payPassRepeat'");
    target.payPassRepeat = finder.castView(view, R.id.payPassRepeat, "field 'payPassRepeat'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // Both listeners call the same onViewClick, so that method has to tell the back and confirm
    // views apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.confirmBalancePay, "method 'onViewClick'");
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
    target.payPass = null;
    target.payPassRepeat = null;
  }
}
