/*
 * Binds the three views of a group header row (name, member count and expand icon) onto a
 * GroupViewHolder by id, failing through findRequiredView when one is missing; reset nulls those
 * fields again.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class LinkmanAdapter$GroupViewHolder$$ViewInjector<T extends LinkmanAdapter.GroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupName, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.groupName, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.friendsNum, "field 'friendsNum'");
    target.friendsNum = finder.castView(view, R.id.friendsNum, "field 'friendsNum'");
    // groupIcon is switched between two arrow images on each bind, depending on whether the group
    // is expanded.
    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
  }

  @Override public void reset(T target) {
    target.groupName = null;
    target.friendsNum = null;
    target.groupIcon = null;
  }
}
