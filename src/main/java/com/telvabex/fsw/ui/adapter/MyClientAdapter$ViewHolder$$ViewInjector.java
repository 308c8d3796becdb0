/*
 * Binds the ten child views of one client row to the matching fields of a
 * MyClientAdapter.ViewHolder, and unbinds them again. inject looks up each id in the source
 * through the finder, which throws when a required id is missing, then casts the view to the
 * field's type; reset sets every field back to null. ButterKnife.inject in the holder's
 * constructor leads to inject, so the row layout must contain all ten ids.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class MyClientAdapter$ViewHolder$$ViewInjector<T extends com.telvabex.fsw.ui.adapter.MyClientAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, and each field is assigned right after its own
    // lookup, so the pairs do not depend on one another.
    View view;
    view = (View) finder.findRequiredView(source, R.id.clientAvatar, "field 'clientAvatar'");
    target.clientAvatar = (RoundedImageView) finder.castView(view, R.id.clientAvatar, "field 'clientAvatar'");
    view = (View) finder.findRequiredView(source, R.id.clientName, "field 'clientName'");
    target.clientName = (TextView) finder.castView(view, R.id.clientName, "field 'clientName'");
    view = (View) finder.findRequiredView(source, R.id.clientCompany, "field 'clientCompany'");
    target.clientCompany = (TextView) finder.castView(view, R.id.clientCompany, "field 'clientCompany'");
    view = (View) finder.findRequiredView(source, R.id.clientJob, "field 'clientJob'");
    target.clientJob = (TextView) finder.castView(view, R.id.clientJob, "field 'clientJob'");
    view = (View) finder.findRequiredView(source, R.id.clientPhoneNumView, "field 'clientPhoneNumView'");
    // The phone, choose and order containers are declared as plain View in the holder, so they are
    // stored without a cast; only their typed children go through castView.
    target.clientPhoneNumView = view;
    view = (View) finder.findRequiredView(source, R.id.clientPhoneNum, "field 'clientPhoneNum'");
    target.clientPhoneNum = (TextView) finder.castView(view, R.id.clientPhoneNum, "field 'clientPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.chooseView, "field 'chooseView'");
    target.chooseView = view;
    view = (View) finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = (CheckBox) finder.castView(view, R.id.choose, "field 'choose'");
    view = (View) finder.findRequiredView(source, R.id.orderClientView, "field 'orderClientView'");
    target.orderClientView = view;
    view = (View) finder.findRequiredView(source, R.id.orderClient, "field 'orderClient'");
    target.orderClient = (TextView) finder.castView(view, R.id.orderClient, "field 'orderClient'");
  }

  @Override
  public void reset(T target) {
    // After reset the holder keeps no references to the row's views, and any use of these fields
    // before a later inject would hit null.
    target.clientAvatar = null;
    target.clientName = null;
    target.clientCompany = null;
    target.clientJob = null;
    target.clientPhoneNumView = null;
    target.clientPhoneNum = null;
    target.chooseView = null;
    target.choose = null;
    target.orderClientView = null;
    target.orderClient = null;
  }
}
