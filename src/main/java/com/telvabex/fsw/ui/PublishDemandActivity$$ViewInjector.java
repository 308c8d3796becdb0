/*
 * Connects the demand-publishing screen's view fields to views found in a layout source and routes
 * taps on its back and publish buttons to its single click handler. inject must run before the
 * screen reads any of these fields, and reset later nulls them again.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class PublishDemandActivity$$ViewInjector<T extends com.telvabex.fsw.ui.PublishDemandActivity> implements ButterKnife.Injector<T> {
    /**
     * Each field is looked up by its layout id in source and converted to the field's declared
     * type by castView. The quoted text only names the field or method in the error raised when a
     * required view is missing, so a layout without any one of these ids fails here rather than
     * later.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
        target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
        view = finder.findRequiredView(source, R.id.demandName, "field 'demandName'");
        target.demandName = finder.castView(view, R.id.demandName, "field 'demandName'");
        view = finder.findRequiredView(source, R.id.demandBrand, "field 'demandBrand'");
        target.demandBrand = finder.castView(view, R.id.demandBrand, "field 'demandBrand'");
        view = finder.findRequiredView(source, R.id.demandAmount, "field 'demandAmount'");
        target.demandAmount = finder.castView(view, R.id.demandAmount, "field 'demandAmount'");
        view = finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
        target.keyWord = finder.castView(view, R.id.keyWord, "field 'keyWord'");
        view = finder.findRequiredView(source, R.id.demandRequirement, "field 'demandRequirement'");
        target.demandRequirement = finder.castView(view, R.id.demandRequirement, "field 'demandRequirement'");
        view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
        target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // The debouncing listener drops taps that repeat in quick succession, so a double tap on
        // publish does not run onClick twice and start two upload chains.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                  @Override public void doClick(
                    android.view.View p0
                  ) {
                    target.onClick(p0);
                  }
                });
        view = finder.findRequiredView(source, R.id.publish, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                  @Override public void doClick(
                    android.view.View p0
                  ) {
                    target.onClick(p0);
                  }
                });
    }
    /**
     * Only the eight view fields are cleared; the click listeners set in inject stay attached to
     * the views themselves.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.goodsImages = null;
        target.demandName = null;
        target.demandBrand = null;
        target.demandAmount = null;
        target.keyWord = null;
        target.demandRequirement = null;
        target.telephone = null;
    }
}
