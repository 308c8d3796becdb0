/*
 * Binds the views in ChooseLinkmanActivity's layout to its fields and wires its back and confirm
 * buttons. inject looks up each required view by id and casts it where the field has a specific
 * type, and reset clears those same fields so the activity no longer holds the views.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ChooseCity.SideBar;

public class ChooseLinkmanActivity$$ViewInjector<T extends com.telvabex.fsw.ui.ChooseLinkmanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // every view listed here; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
    target.keyWord = finder.castView(view, R.id.keyWord, "field 'keyWord'");
    view = finder.findRequiredView(source, R.id.linkmanListView, "field 'linkmanListView'");
    target.linkmanListView = finder.castView(view, R.id.linkmanListView, "field 'linkmanListView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    // contentView and emptyView are declared as plain View, so they need no cast.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.nameSort, "field 'nameSort'");
    target.nameSort = finder.castView(view, R.id.nameSort, "field 'nameSort'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on back or
    // confirm reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both buttons go to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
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
   * Only the injected fields are nulled; the click listeners stay set on the views.
   */
  @Override public void reset(T target) {
    target.keyWord = null;
    target.linkmanListView = null;
    target.contentView = null;
    target.emptyView = null;
    target.sidebar = null;
    target.dialog = null;
    target.nameSort = null;
  }
}
