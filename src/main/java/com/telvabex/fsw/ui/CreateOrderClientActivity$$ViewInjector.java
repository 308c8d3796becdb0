/*
 * Binds the client-visit screen's ten views to the activity's fields and sends taps on four
 * controls to the activity's onClick. inject first assigns the fields: the toolbar, the client
 * avatar, the text inputs and the two date text views. It then attaches a click listener to back,
 * to the two date rows and to the create button. reset clears only the field references.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class CreateOrderClientActivity$$ViewInjector<T extends com.telvabex.fsw.ui.CreateOrderClientActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call raises an error naming the field if the id is missing, so every
    // id must exist in the layout.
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
    view = finder.findRequiredView(source, R.id.visitTime, "field 'visitTime'");
    target.visitTime = finder.castView(view, R.id.visitTime, "field 'visitTime'");
    view = finder.findRequiredView(source, R.id.alertTime, "field 'alertTime'");
    target.alertTime = finder.castView(view, R.id.alertTime, "field 'alertTime'");
    view = finder.findRequiredView(source, R.id.visitAddress, "field 'visitAddress'");
    target.visitAddress = finder.castView(view, R.id.visitAddress, "field 'visitAddress'");
    view = finder.findRequiredView(source, R.id.visitEvent, "field 'visitEvent'");
    target.visitEvent = finder.castView(view, R.id.visitEvent, "field 'visitEvent'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    // The four listener blocks differ only in the view id; each forwards the tapped view so the
    // activity can switch on its id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // does not open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Clicks go to the visitTimeView and alertTimeView rows, while the picked dates are shown in
    // the separate visitTime and alertTime fields bound above.
    view = finder.findRequiredView(source, R.id.visitTimeView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alertTimeView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.createClient, "method 'onClick'");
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
   * The click listeners are not removed here; they stay on the views until those are discarded.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.clientAvatar = null;
    target.clientName = null;
    target.clientJob = null;
    target.clientPhoneNum = null;
    target.visitTime = null;
    target.alertTime = null;
    target.visitAddress = null;
    target.visitEvent = null;
    target.remark = null;
  }
}
