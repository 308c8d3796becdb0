/*
 * Binds views from a RedPacketActivity layout onto the activity's fields and wires click handling,
 * following ButterKnife's Injector contract. inject looks up each view by resource id through the
 * Finder, casting it where the field needs a narrower type, then attaches debounced listeners to
 * four further views. reset clears the seven view fields again but leaves those listeners attached
 * to their views.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class RedPacketActivity$$ViewInjector<T extends RedPacketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its error if the id is absent, so
    // every listed id must exist in the source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sendRedPacketText, "field 'sendRedPacketText'");
    target.sendRedPacketText = finder.castView(view, R.id.sendRedPacketText, "field 'sendRedPacketText'");
    view = finder.findRequiredView(source, R.id.sendRedPacketTab, "field 'sendRedPacketTab'");
    // The tab views are stored without castView, so these fields must accept a plain View.
    target.sendRedPacketTab = view;
    view = finder.findRequiredView(source, R.id.receivedRedPackedText, "field 'receivedRedPackedText'");
    target.receivedRedPackedText = finder.castView(view, R.id.receivedRedPackedText, "field 'receivedRedPackedText'");
    view = finder.findRequiredView(source, R.id.receivedRedPackedTab, "field 'receivedRedPackedTab'");
    target.receivedRedPackedTab = view;
    view = finder.findRequiredView(source, R.id.sendOutRedPacketText, "field 'sendOutRedPacketText'");
    target.sendOutRedPacketText = finder.castView(view, R.id.sendOutRedPacketText, "field 'sendOutRedPacketText'");
    view = finder.findRequiredView(source, R.id.sendOutRedPacketTab, "field 'sendOutRedPacketTab'");
    target.sendOutRedPacketTab = view;
    // This view is only looked up to receive a listener and is never stored on the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // All four listeners call the same onClick, which must tell them apart by the view passed
        // in.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sendRedPacket, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.receivedRedPacked, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sendOutRedPacket, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.sendRedPacketText = null;
    target.sendRedPacketTab = null;
    target.receivedRedPackedText = null;
    target.receivedRedPackedTab = null;
    target.sendOutRedPacketText = null;
    target.sendOutRedPacketTab = null;
  }
}
