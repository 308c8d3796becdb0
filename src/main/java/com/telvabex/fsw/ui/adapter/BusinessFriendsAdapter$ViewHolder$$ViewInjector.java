/*
 * Binds the view fields of BusinessFriendsAdapter.ViewHolder to the views in one row layout, and
 * clears them again. inject looks up each view by id on the source through the ButterKnife Finder,
 * then casts it to the type of the matching holder field. reset sets all ten fields back to null.
 * The holder's constructor reaches inject by calling ButterKnife.inject, so the ids here must
 * exist in the row layout that the adapter inflates.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class BusinessFriendsAdapter$ViewHolder$$ViewInjector<T extends BusinessFriendsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is required: if an id is missing from the source, findRequiredView fails, and its
   * message names the field through the description string. castView infers the target type from
   * the field it is assigned to, so a widget of the wrong class in the layout fails at the cast.
   * The ten lookups do not depend on one another, so their order does not matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.provide, "field 'provide'");
    target.provide = finder.castView(view, R.id.provide, "field 'provide'");
    view = finder.findRequiredView(source, R.id.demand, "field 'demand'");
    target.demand = finder.castView(view, R.id.demand, "field 'demand'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.favorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }
  /**
   * Clearing every field releases the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.personAvatar = null;
    target.personName = null;
    target.job = null;
    target.area = null;
    target.companyName = null;
    target.provide = null;
    target.demand = null;
    target.add = null;
    target.favorite = null;
    target.status = null;
  }
}
