/*
 * Binds the four views of a boutique-recommend row (icon, title, summary and checkbox) to
 * BoutiqueRecommendAdapter.ViewHolder. inject finds each id under source and casts it to the
 * declared type. The icon must be an ImageView and the checkbox a CheckBox. reset sets all four
 * fields back to null.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class BoutiqueRecommendAdapter$ViewHolder$$ViewInjector<T extends BoutiqueRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.contentText, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.contentText, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears the four fields inject assigned.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.titleText = null;
    target.contentText = null;
    target.checkbox = null;
  }
}
