/*
 * Binds the four views of a banner-comment row (avatar, name, date and content) to
 * BannerCommentAdapter.ViewHolder. inject finds each id under source and casts it to the field
 * type, with the quoted field name as the description if that fails. reset sets all four fields
 * back to null.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class BannerCommentAdapter$ViewHolder$$ViewInjector<T extends BannerCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The avatar must be a RoundedImageView. The other three must be TextViews.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
  }

  /**
   * Clears the four fields inject assigned.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.personName = null;
    target.date = null;
    target.commentContent = null;
  }
}
