/*
 * Binds FreeToExpandEnterpriseActivity's views for ButterKnife. inject looks up the toolbar and
 * the image grid by id and stores them in the activity's fields, then hooks the back view to the
 * activity's onClick. reset clears only those two fields again.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

public class FreeToExpandEnterpriseActivity$$ViewInjector<T extends FreeToExpandEnterpriseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
    target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
    // The back view is looked up only for its click listener, which forwards each click to
    // target.onClick, where the switch on R.id.back handles it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.toolBar = null;
    target.goodsImages = null;
  }
}
