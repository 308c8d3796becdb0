/*
 * Binds the views of a ClientDetailActivity to its fields and connects its buttons to its click
 * handler. inject finds each required view by id in source, casts it to the field's type and
 * stores it on the target. It then attaches a debouncing listener to five buttons, and each
 * listener forwards the click to target.onClick. reset sets the eight view fields back to null.
 * inject has to run after the layout is set, because every lookup is required.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class ClientDetailActivity$$ViewInjector<T extends ClientDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if its id is missing from source, and the quoted text names
   * the field or method in that failure. Every id listed here must therefore exist in the layout.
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
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing listener filters rapid repeat taps before it calls target.onClick, which then
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five buttons share one handler, so the view passed as p0 is the only thing that tells
    // them apart.
    view = finder.findRequiredView(source, R.id.createVisit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.createComeVisit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changeAvatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.clientAvatar = null;
    target.clientName = null;
    target.clientJob = null;
    target.clientPhoneNum = null;
    target.clientCompany = null;
    target.serviceArea = null;
    target.remark = null;
  }
}
