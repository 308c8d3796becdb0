/*
 * Binds the seven views of a favorites row, the rounded avatar and six text fields, to a
 * PersonFavoriteAdapter.ViewHolder. inject looks up each id in the source through the finder,
 * which throws when a required id is missing, and casts it to the field's type. reset sets all
 * seven fields back to null.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class PersonFavoriteAdapter$ViewHolder$$ViewInjector<T extends com.telvabex.fsw.ui.adapter.PersonFavoriteAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused, and each field receives its view right after its own lookup, so
    // the pairs can be in any order.
    View view;
    view = (View) finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = (RoundedImageView) finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = (View) finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = (TextView) finder.castView(view, R.id.personName, "field 'personName'");
    view = (View) finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = (TextView) finder.castView(view, R.id.job, "field 'job'");
    view = (View) finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) finder.castView(view, R.id.city, "field 'city'");
    view = (View) finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = (TextView) finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = (View) finder.findRequiredView(source, R.id.demand, "field 'demand'");
    target.demand = (TextView) finder.castView(view, R.id.demand, "field 'demand'");
    view = (View) finder.findRequiredView(source, R.id.provide, "field 'provide'");
    target.provide = (TextView) finder.castView(view, R.id.provide, "field 'provide'");
  }

  @Override
  public void reset(T target) {
    // After reset the holder keeps no view references, and any use of these fields before a later
    // inject would hit null.
    target.personAvatar = null;
    target.personName = null;
    target.job = null;
    target.city = null;
    target.serviceArea = null;
    target.demand = null;
    target.provide = null;
  }
}
