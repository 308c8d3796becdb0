/*
 * Binds the ten views of an add-request row to the matching fields of
 * AddRequestAdapter.ViewHolder, and clears those fields again. inject looks up each id under
 * source through the finder and casts the view to the field's declared type, so the holder is
 * ready before getView reads it. reset sets every field back to null so the holder stops referring
 * to that row's views.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class AddRequestAdapter$ViewHolder$$ViewInjector<T extends AddRequestAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field takes one lookup and then one cast. The quoted field name is the description the
   * finder reports if the id is missing from the row layout or the view has the wrong class. The
   * avatar, for example, must be a RoundedImageView, and agree and refuse must be Buttons.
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
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = finder.castView(view, R.id.agree, "field 'agree'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
  }

  /**
   * Clears all ten fields that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.personAvatar = null;
    target.personName = null;
    target.job = null;
    target.area = null;
    target.companyName = null;
    target.provide = null;
    target.demand = null;
    target.status = null;
    target.agree = null;
    target.refuse = null;
  }
}
