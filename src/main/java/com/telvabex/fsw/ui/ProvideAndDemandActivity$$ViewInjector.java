/*
 * Binds the activity's toolbar, pager and two tab labels to their layout views, and sends clicks
 * on the provide, demand and back views to the activity's onViewClick. inject must run before the
 * fields are read, and reset clears them again.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class ProvideAndDemandActivity$$ViewInjector<T extends ProvideAndDemandActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, and castView fails the same way when the view has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (ViewPager) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.provide, "field 'provide' and method 'onViewClick'");
        target.provide = (TextView) finder.castView(view, R.id.provide, "field 'provide'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.demand, "field 'demand' and method 'onViewClick'");
        target.demand = (TextView) finder.castView(view, R.id.demand, "field 'demand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.back, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Nulls only the four fields. The click listeners stay on their views, and the back view was
     * never stored in a field.
     */
    public void reset(T target) {
        target.toolbar = null;
        target.content = null;
        target.provide = null;
        target.demand = null;
    }
}
