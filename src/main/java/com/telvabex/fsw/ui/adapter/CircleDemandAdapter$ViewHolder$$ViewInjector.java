/*
 * Binds the five child views of a demand row (icon, name, description, amount, and date and area)
 * to CircleDemandAdapter.ViewHolder fields, and sets them back to null in reset. Each
 * findRequiredView throws when the row layout lacks the id, and castView converts the found view
 * to the field's declared type.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class CircleDemandAdapter$ViewHolder$$ViewInjector<T extends CircleDemandAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsDescribe, "field 'goodsDescribe'");
    target.goodsDescribe = finder.castView(view, R.id.goodsDescribe, "field 'goodsDescribe'");
    view = finder.findRequiredView(source, R.id.demandAmount, "field 'demandAmount'");
    target.demandAmount = finder.castView(view, R.id.demandAmount, "field 'demandAmount'");
    view = finder.findRequiredView(source, R.id.dateAndArea, "field 'dateAndArea'");
    target.dateAndArea = finder.castView(view, R.id.dateAndArea, "field 'dateAndArea'");
  }

  /**
   * reset must clear every field that inject sets, so the holder drops all of its view references.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.goodsName = null;
    target.goodsDescribe = null;
    target.demandAmount = null;
    target.dateAndArea = null;
  }
}
