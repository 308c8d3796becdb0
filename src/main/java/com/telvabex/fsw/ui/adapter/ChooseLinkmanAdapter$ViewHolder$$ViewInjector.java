/*
 * Binds the avatar, section-letter label, name and checkbox of ChooseLinkmanAdapter.ViewHolder to
 * the views in a row. inject looks up and casts each required id, and reset nulls all four fields.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class ChooseLinkmanAdapter$ViewHolder$$ViewInjector<T extends ChooseLinkmanAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a widget of the wrong class fails here, and the field named in the description
   * appears in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.nameOfUpCase, "field 'nameOfUpCase'");
    target.nameOfUpCase = finder.castView(view, R.id.nameOfUpCase, "field 'nameOfUpCase'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }
  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.personAvatar = null;
    target.nameOfUpCase = null;
    target.personName = null;
    target.checkbox = null;
  }
}
