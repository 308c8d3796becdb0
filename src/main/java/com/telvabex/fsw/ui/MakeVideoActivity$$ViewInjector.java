/*
 * Looks up each required view of a MakeVideoActivity by resource id and stores it, cast to its
 * widget type, in the matching field of the target. It also attaches debouncing click listeners to
 * four buttons, and each of them forwards to the target's single onClick, which branches on the
 * view id. The text passed with each lookup labels the field or method being bound. reset sets the
 * five view fields back to null.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MakeVideoActivity$$ViewInjector<T extends MakeVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so the inflated layout must contain each of these ids. emptyView is
   * stored as a plain View with no cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshScrollView) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (JCVideoPlayerStandard) finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.videoDemoGridView, "field 'videoDemoGridView'");
    target.videoDemoGridView = (MyGridView) finder.castView(view, R.id.videoDemoGridView, "field 'videoDemoGridView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    // The four click bindings have the same form. DebouncingOnClickListener drops rapid repeat
    // taps before doClick runs, and p0 is the tapped view, so the target can tell the buttons
    // apart by id.
    view = finder.findRequiredView(source, R.id.contactService, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.makeVideo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changeVideo, "method 'onClick'");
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
   * Clears only the fields set in inject. The click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.refreshLayout = null;
    target.videoView = null;
    target.videoDemoGridView = null;
    target.emptyView = null;
  }
}
