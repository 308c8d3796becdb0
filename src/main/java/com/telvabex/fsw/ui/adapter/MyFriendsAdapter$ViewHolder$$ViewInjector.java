/*
 * Binds the four views of a contacts row (avatar, name, account and VIP badge) to a
 * MyFriendsAdapter.ViewHolder through the finder, which throws when a required id is missing, and
 * nulls them again in reset.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class MyFriendsAdapter$ViewHolder$$ViewInjector<T extends com.telvabex.fsw.ui.adapter.MyFriendsAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = (RoundedImageView) finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = (View) finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = (TextView) finder.castView(view, R.id.personName, "field 'personName'");
    view = (View) finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (TextView) finder.castView(view, R.id.account, "field 'account'");
    view = (View) finder.findRequiredView(source, R.id.isVip, "field 'isVip'");
    target.isVip = (TextView) finder.castView(view, R.id.isVip, "field 'isVip'");
  }

  @Override
  public void reset(T target) {
    // reset undoes inject field by field, and a later inject binds them again.
    target.personAvatar = null;
    target.personName = null;
    target.account = null;
    target.isVip = null;
  }
}
