/*
 * Binds the layout views of the received red packet detail screen to the activity's fields and
 * sends its two clickable views to the activity's onClick. ButterKnife.inject calls inject once
 * the content view is set, and reset later clears the same fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class ReceiveRedPacketDetailActivity$$ViewInjector<T extends ReceiveRedPacketDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type. The quoted text names the
   * field or method in the error raised when a required view is missing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.receivePersonAvatar, "field 'receivePersonAvatar'");
    target.receivePersonAvatar = finder.castView(view, R.id.receivePersonAvatar, "field 'receivePersonAvatar'");
    view = finder.findRequiredView(source, R.id.nameAndAccount, "field 'nameAndAccount'");
    target.nameAndAccount = finder.castView(view, R.id.nameAndAccount, "field 'nameAndAccount'");
    view = finder.findRequiredView(source, R.id.redPacketRemark, "field 'redPacketRemark'");
    target.redPacketRemark = finder.castView(view, R.id.redPacketRemark, "field 'redPacketRemark'");
    view = finder.findRequiredView(source, R.id.moneyAmount, "field 'moneyAmount'");
    target.moneyAmount = finder.castView(view, R.id.moneyAmount, "field 'moneyAmount'");
    // The back and lookRedPacketRecord views are bound only for clicks, so they have no fields.
    // Both wrap the same onClick in a debouncing listener that ignores rapid repeat taps.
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
    view = finder.findRequiredView(source, R.id.lookRedPacketRecord, "method 'onClick'");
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
   * Clears every field that inject set, but not the click listeners. After this, any code that
   * reads these fields gets null.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.receivePersonAvatar = null;
    target.nameAndAccount = null;
    target.redPacketRemark = null;
    target.moneyAmount = null;
  }
}
