/*
 * Binds the views and click handlers of AddStoreActivity. inject looks up each required view in
 * the given source by its id, casts it to the type of the matching field and stores it on the
 * target. It then sends clicks on the back, confirm and visit-time views to the target's single
 * onClick. reset undoes the field binding by nulling each field, so it belongs after inject, once
 * the views are no longer needed.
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

public class AddStoreActivity$$ViewInjector<T extends AddStoreActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // inflated layout, so every id here must exist there.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.storeName, "field 'storeName'");
        target.storeName = finder.castView(view, R.id.storeName, "field 'storeName'");
        view = finder.findRequiredView(source, R.id.storeAddress, "field 'storeAddress'");
        target.storeAddress = finder.castView(view, R.id.storeAddress, "field 'storeAddress'");
        view = finder.findRequiredView(source, R.id.contactTelephone, "field 'contactTelephone'");
        target.contactTelephone = finder.castView(view, R.id.contactTelephone, "field 'contactTelephone'");
        view = finder.findRequiredView(source, R.id.patrolObjective, "field 'patrolObjective'");
        target.patrolObjective = finder.castView(view, R.id.patrolObjective, "field 'patrolObjective'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.visitTime, "field 'visitTime'");
        target.visitTime = finder.castView(view, R.id.visitTime, "field 'visitTime'");
        view = finder.findRequiredView(source, R.id.imageNum, "field 'imageNum'");
        target.imageNum = finder.castView(view, R.id.imageNum, "field 'imageNum'");
        view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
        target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
        // The three clickable views share one listener body, and the target tells them apart by
        // view id. DebouncingOnClickListener drops a click that follows another too closely, so a
        // quick double tap on confirm starts only one submission.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.visitTimeView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears only the injected fields; the click listeners stay attached to their views.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.storeName = null;
        target.storeAddress = null;
        target.contactTelephone = null;
        target.patrolObjective = null;
        target.remark = null;
        target.visitTime = null;
        target.imageNum = null;
        target.goodsImages = null;
    }
}
