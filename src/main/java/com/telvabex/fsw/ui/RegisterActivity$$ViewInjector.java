/*
 * Binds the registration form's views to RegisterActivity fields and routes four views' clicks to
 * its single onClick. These are the code timer, back, register and the use terms link. inject runs
 * when ButterKnife.inject is called on the activity, and reset clears the eight bound fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here with the quoted
   * field or method name. A successful call leaves no field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.authCode, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.authCode, "field 'authCode'");
    // timerView is the only view that is both stored in a field and given a click listener, so one
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.timerView, "field 'timerView' and method 'onClick'");
    target.timerView = finder.castView(view, R.id.timerView, "field 'timerView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.passwordRepeat, "field 'passwordRepeat'");
    target.passwordRepeat = finder.castView(view, R.id.passwordRepeat, "field 'passwordRepeat'");
    view = finder.findRequiredView(source, R.id.referrerAccount, "field 'referrerAccount'");
    target.referrerAccount = finder.castView(view, R.id.referrerAccount, "field 'referrerAccount'");
    view = finder.findRequiredView(source, R.id.termsCheck, "field 'termsCheck'");
    target.termsCheck = finder.castView(view, R.id.termsCheck, "field 'termsCheck'");
    // back, register and useTerms are bound only for clicks and get no fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.useTerms, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Sets each injected field back to null. The listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.telephone = null;
    target.authCode = null;
    target.timerView = null;
    target.password = null;
    target.passwordRepeat = null;
    target.referrerAccount = null;
    target.termsCheck = null;
  }
}
