/*
 * Binds GroupingManageActivity's toolbar and list fields to views from the given source, and sends
 * clicks on the back view to onViewClick through a debouncing listener. reset clears the bound
 * fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;
import com.yydcdut.sdlv.SlideAndDragListView;

public class GroupingManageActivity$$ViewInjector<T extends GroupingManageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so the layout must contain
        // toolbar, groupingListView and back. The quoted string names the binding in that failure
        // message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.groupingListView, "field 'groupingListView'");
        target.groupingListView = finder.castView(view, R.id.groupingListView, "field 'groupingListView'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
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
     * Only the two fields are cleared here; the click listener set in inject stays on the back
     * view.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.groupingListView = null;
    }
}
