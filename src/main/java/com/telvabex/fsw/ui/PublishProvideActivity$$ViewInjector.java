/*
 * Binds the ten view fields of a PublishProvideActivity to the views with matching ids in source,
 * and sends clicks on four ids (back, cityView, categoryView, publish) to the activity's single
 * onViewClick handler through debouncing listeners. inject has to run before the activity reads
 * any of these fields. reset sets the fields back to null but leaves the click listeners attached
 * to their views.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

public class PublishProvideActivity$$ViewInjector<T extends PublishProvideActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails when the id is absent from source, and
   * castView converts the view to the declared field type. The quoted description names the field
   * or method in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
    target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsBrand, "field 'goodsBrand'");
    target.goodsBrand = finder.castView(view, R.id.goodsBrand, "field 'goodsBrand'");
    view = finder.findRequiredView(source, R.id.goodsCategory, "field 'goodsCategory'");
    target.goodsCategory = finder.castView(view, R.id.goodsCategory, "field 'goodsCategory'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
    target.keyWord = finder.castView(view, R.id.keyWord, "field 'keyWord'");
    view = finder.findRequiredView(source, R.id.goodsDescribe, "field 'goodsDescribe'");
    target.goodsDescribe = finder.castView(view, R.id.goodsDescribe, "field 'goodsDescribe'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    // All four click ids share one handler. DebouncingOnClickListener drops a further click that
    // arrives before the first one has been handled, so a quick double tap on publish runs
    // verifyData once.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The same onViewClick receives the four views and tells them apart by view.getId().
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cityView, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.categoryView, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the ten injected fields are cleared here; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.goodsImages = null;
    target.goodsName = null;
    target.goodsBrand = null;
    target.goodsCategory = null;
    target.city = null;
    target.telephone = null;
    target.keyWord = null;
    target.goodsDescribe = null;
    target.goodsPrice = null;
  }
}
