/*
 * Binds FavoriteActivity's layout views to its fields and routes four clickable views to its
 * onClick, then clears those fields on reset. inject looks up each id with findRequiredView, so a
 * layout missing any listed id fails during inject rather than leaving a null field. reset nulls
 * only the nine fields and leaves the click listeners on the views.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class FavoriteActivity$$ViewInjector<T extends FavoriteActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the single local view, and the string argument only labels the failure
   * message with the field or method that needed that id. castView casts to the field's declared
   * type, while the three tab underline fields take the plain View uncast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.personFavoriteText, "field 'personFavoriteText'");
    target.personFavoriteText = (TextView) finder.castView(view, R.id.personFavoriteText, "field 'personFavoriteText'");
    view = finder.findRequiredView(source, R.id.personFavoriteTab, "field 'personFavoriteTab'");
    target.personFavoriteTab = view;
    view = finder.findRequiredView(source, R.id.bannerFavoriteText, "field 'bannerFavoriteText'");
    target.bannerFavoriteText = (TextView) finder.castView(view, R.id.bannerFavoriteText, "field 'bannerFavoriteText'");
    view = finder.findRequiredView(source, R.id.bannerFavoriteTab, "field 'bannerFavoriteTab'");
    target.bannerFavoriteTab = view;
    view = finder.findRequiredView(source, R.id.otherFavoriteText, "field 'otherFavoriteText'");
    target.otherFavoriteText = (TextView) finder.castView(view, R.id.otherFavoriteText, "field 'otherFavoriteText'");
    view = finder.findRequiredView(source, R.id.otherFavoriteTab, "field 'otherFavoriteTab'");
    target.otherFavoriteTab = view;
    view = finder.findRequiredView(source, R.id.keyWords, "field 'keyWords'");
    target.keyWords = (EditText) finder.castView(view, R.id.keyWords, "field 'keyWords'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (ViewPager) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // All four listeners forward to the same target.onClick, which tells the sources apart by view
    // id. DebouncingOnClickListener drops a second click that arrives in the same short window, so
    // a double tap gives one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personFavorite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bannerFavorite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherFavorite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Call only after inject. Once reset has run, any of the nine fields the activity reads is null
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.personFavoriteText = null;
    target.personFavoriteTab = null;
    target.bannerFavoriteText = null;
    target.bannerFavoriteTab = null;
    target.otherFavoriteText = null;
    target.otherFavoriteTab = null;
    target.keyWords = null;
    target.content = null;
  }
}
