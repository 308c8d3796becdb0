/*
 * Binds views found in a layout source into the fields of a LinkmanFragment and wires three
 * clickable views to its onViewClick handler. inject must run before the fragment touches any
 * bound field. reset clears those fields again. Each lookup is required, so a layout missing any
 * listed id fails the whole binding.
 */
package com.telvabex.fsw.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class LinkmanFragment$$ViewInjector<T extends LinkmanFragment> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each id appears in the error ButterKnife raises when the
   * view is absent or castView finds an incompatible type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
    target.keyWord = (EditText) finder.castView(view, R.id.keyWord, "field 'keyWord'");
    view = (View) finder.findRequiredView(source, R.id.friendsTab, "field 'friendsTab'");
    // The tab containers are kept as plain View, so no cast is needed.
    target.friendsTab = view;
    view = (View) finder.findRequiredView(source, R.id.friendsIcon, "field 'friendsIcon'");
    target.friendsIcon = (ImageView) finder.castView(view, R.id.friendsIcon, "field 'friendsIcon'");
    view = (View) finder.findRequiredView(source, R.id.friendsText, "field 'friendsText'");
    target.friendsText = (TextView) finder.castView(view, R.id.friendsText, "field 'friendsText'");
    view = (View) finder.findRequiredView(source, R.id.groupTab, "field 'groupTab'");
    target.groupTab = view;
    view = (View) finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = (ImageView) finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
    view = (View) finder.findRequiredView(source, R.id.groupText, "field 'groupText'");
    target.groupText = (TextView) finder.castView(view, R.id.groupText, "field 'groupText'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (ViewPager) finder.castView(view, R.id.content, "field 'content'");
    // One lookup serves both purposes: the menu view is stored in a field and also gets a click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClick'");
    target.menu = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view to
    // onViewClick, which can tell the source by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // The group and friends views are looked up only to attach listeners; no field holds them.
    view = (View) finder.findRequiredView(source, R.id.group, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.friends, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are nulled; click listeners already attached to views are left in
   * place.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.keyWord = null;
    target.friendsTab = null;
    target.friendsIcon = null;
    target.friendsText = null;
    target.groupTab = null;
    target.groupIcon = null;
    target.groupText = null;
    target.content = null;
    target.menu = null;
  }
}
