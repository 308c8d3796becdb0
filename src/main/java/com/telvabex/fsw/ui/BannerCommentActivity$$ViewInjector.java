/*
 * Binds the views of the banner comment screen to BannerCommentActivity's fields and sends taps on
 * five views to its single onViewClick handler. inject must run after the activity's layout is
 * set, because every lookup is done by id inside the source passed in. reset clears the view
 * fields again. The field names and ids here must stay in step with the @InjectView and @OnClick
 * annotations and with the layout, or the lookup for a missing id fails at runtime.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class BannerCommentActivity$$ViewInjector<T extends com.telvabex.fsw.ui.BannerCommentActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so findRequiredView fails as soon as an id is absent and names the
   * quoted field or method. The first missing view stops the rest of the binding. castView casts
   * to the declared field type, so an id bound to the wrong widget class also fails here rather
   * than later when the field is used.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // main, redPacketView and mPlaceHolder are plain View fields, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = view;
    // The quoted third argument only feeds the error message and does not select anything.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.memberLevel, "field 'memberLevel'");
    target.memberLevel = finder.castView(view, R.id.memberLevel, "field 'memberLevel'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.bannerTitle, "field 'bannerTitle'");
    target.bannerTitle = finder.castView(view, R.id.bannerTitle, "field 'bannerTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.supportNum, "field 'supportNum'");
    target.supportNum = finder.castView(view, R.id.supportNum, "field 'supportNum'");
    view = finder.findRequiredView(source, R.id.favoriteNum, "field 'favoriteNum'");
    target.favoriteNum = finder.castView(view, R.id.favoriteNum, "field 'favoriteNum'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.forwardNum, "field 'forwardNum'");
    target.forwardNum = finder.castView(view, R.id.forwardNum, "field 'forwardNum'");
    view = finder.findRequiredView(source, R.id.redPacketView, "field 'redPacketView'");
    target.redPacketView = view;
    view = finder.findRequiredView(source, R.id.redPacketAmount, "field 'redPacketAmount'");
    target.redPacketAmount = finder.castView(view, R.id.redPacketAmount, "field 'redPacketAmount'");
    view = finder.findRequiredView(source, R.id.sendOutNum, "field 'sendOutNum'");
    target.sendOutNum = finder.castView(view, R.id.sendOutNum, "field 'sendOutNum'");
    view = finder.findRequiredView(source, R.id.surplusNum, "field 'surplusNum'");
    target.surplusNum = finder.castView(view, R.id.surplusNum, "field 'surplusNum'");
    view = finder.findRequiredView(source, R.id.circlePhotoGridView, "field 'circlePhotoGridView'");
    target.circlePhotoGridView = finder.castView(view, R.id.circlePhotoGridView, "field 'circlePhotoGridView'");
    view = finder.findRequiredView(source, R.id.commentListView, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.commentListView, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
    // The placeholder id is stored as mPlaceHolder, the view the activity resizes, shows and hides
    // around the soft keyboard.
    view = finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceHolder'");
    target.mPlaceHolder = view;
    // The same handler is attached to all five ids, and onViewClick tells them apart by
    // view.getId(). Adding a clickable id here needs a matching case there.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores clicks that come in before its posted re-enable has
        // run, so a rapid double tap reaches onViewClick once.
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.sendComment, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.supportView, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.favoriteView, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.commentView, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClick(view);
        }
      });
  }

  /**
   * reset nulls only the view fields. The click listeners stay set on the views, and through them
   * the views still hold the target until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.main = null;
    target.toolBar = null;
    target.refreshLayout = null;
    target.personAvatar = null;
    target.personName = null;
    target.memberLevel = null;
    target.date = null;
    target.job = null;
    target.area = null;
    target.bannerTitle = null;
    target.content = null;
    target.supportNum = null;
    target.favoriteNum = null;
    target.commentNum = null;
    target.forwardNum = null;
    target.redPacketView = null;
    target.redPacketAmount = null;
    target.sendOutNum = null;
    target.surplusNum = null;
    target.circlePhotoGridView = null;
    target.commentListView = null;
    target.commentContent = null;
    target.mPlaceHolder = null;
  }
}
