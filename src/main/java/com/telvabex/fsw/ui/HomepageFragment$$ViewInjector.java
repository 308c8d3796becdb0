/*
 * Binds the home card fragment's views and clicks for ButterKnife. inject looks up each view by id
 * in source, casts it to its field's type and stores it on target. For every clickable id it
 * attaches a listener that forwards to target.onClick, so a single switch on the view id in the
 * fragment handles all of these clicks. Some ids get both a field and a listener, some only a
 * field, and some only a listener. reset clears the fields again.
 */
package com.telvabex.fsw.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class HomepageFragment$$ViewInjector<T extends HomepageFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs in the order the fields and handlers appear. The first id that cannot be found or cast
   * stops injection with an exception, so fields after it stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error. castView checks that the view matches the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    // avatar is both a field and a click target, so its description names both. An error message
    // then points to the field and to the handler.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled. That keeps a double tap from opening two activities or popups.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.starLevel, "field 'starLevel'");
    target.starLevel = finder.castView(view, R.id.starLevel, "field 'starLevel'");
    view = finder.findRequiredView(source, R.id.attestation, "field 'attestation'");
    target.attestation = finder.castView(view, R.id.attestation, "field 'attestation'");
    view = finder.findRequiredView(source, R.id.isvip, "field 'isvip'");
    target.isvip = finder.castView(view, R.id.isvip, "field 'isvip'");
    view = finder.findRequiredView(source, R.id.callPhone, "field 'callPhone' and method 'onClick'");
    // The callPhone field is declared as a plain View, so the found view is stored without a
    // castView check.
    target.callPhone = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.addressView, "field 'addressView'");
    // addressView is also a plain View. It is stored as found and only has its visibility toggled.
    target.addressView = view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.connection, "field 'connection'");
    target.connection = finder.castView(view, R.id.connection, "field 'connection'");
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.favorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.recommendGridView, "field 'recommendGridView'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    // menu is a plain View that the fragment uses as the anchor for its share popup, and it also
    // forwards clicks.
    target.menu = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, every id only gets a click listener and no field. The fragment reaches these
    // views, for example twoCodeGroup, through rootView.findViewById when it needs them as popup
    // anchors.
    view = finder.findRequiredView(source, R.id.favoriteView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sweep, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weixinOrQq, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.officialStore, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.printBusinessCard, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.provideAndDemand, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.enterpriseExchange, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.makeScene, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recommendView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // navigation starts the address geocoding lookup through the same onClick switch.
    view = finder.findRequiredView(source, R.id.navigation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.twoCodeGroup, "method 'onClick'");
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
   * Nulls the 19 fields set by inject so the fragment no longer holds its views. Click listeners
   * on the views are left attached. The fragment calls this through ButterKnife.reset in
   * onDestroy.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.refreshLayout = null;
    target.company = null;
    target.avatar = null;
    target.personName = null;
    target.job = null;
    target.starLevel = null;
    target.attestation = null;
    target.isvip = null;
    target.callPhone = null;
    target.phoneNum = null;
    target.addressView = null;
    target.address = null;
    target.attention = null;
    target.connection = null;
    target.favorite = null;
    target.videoView = null;
    target.recommendGridView = null;
    target.menu = null;
  }
}
