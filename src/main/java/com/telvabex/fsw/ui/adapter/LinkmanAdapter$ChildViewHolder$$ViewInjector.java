/*
 * Binds the five views of a contact row onto a ChildViewHolder and clears them again. inject finds
 * each view by id in source, failing through findRequiredView if one is absent, and casts four of
 * them to the holder's field types. reset nulls every field so the holder stops referring to the
 * row's views.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class LinkmanAdapter$ChildViewHolder$$ViewInjector<T extends LinkmanAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.signature = finder.castView(view, R.id.signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.operateMenu, "field 'operateMenu'");
    target.operateMenu = finder.castView(view, R.id.operateMenu, "field 'operateMenu'");
    // sign stays a plain View with no cast, because the adapter only reads its screen position and
    // uses it as the pop-up anchor.
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = view;
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.personName = null;
    target.signature = null;
    target.operateMenu = null;
    target.sign = null;
  }
}
