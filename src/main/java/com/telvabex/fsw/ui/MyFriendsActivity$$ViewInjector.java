/*
 * Binds MyFriendsActivity's annotated view fields and click handlers. inject looks up each
 * required view by id inside source, casts it when the field type is narrower than View, and
 * stores it on target. It then routes clicks on the back, twoFriends and oneFriends views to
 * target.onClick. reset later clears the stored fields. inject must run after the activity's
 * layout is set, because every lookup searches the inflated hierarchy and a missing id fails
 * immediately.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class MyFriendsActivity$$ViewInjector<T extends MyFriendsActivity> implements ButterKnife.Injector<T> {
    /**
     * The quoted description names the field or method that needed the view, so a missing id
     * produces an error that points at it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
        view = finder.findRequiredView(source, R.id.recommendedPersonView, "field 'recommendedPersonView'");
        // The field is a plain View, so no cast is needed; the same holds for oneFriendsTab and
        // twoFriendsTab.
        target.recommendedPersonView = view;
        view = finder.findRequiredView(source, R.id.recommendedPerson, "field 'recommendedPerson'");
        target.recommendedPerson = finder.castView(view, R.id.recommendedPerson, "field 'recommendedPerson'");
        view = finder.findRequiredView(source, R.id.oneFriendsText, "field 'oneFriendsText'");
        target.oneFriendsText = finder.castView(view, R.id.oneFriendsText, "field 'oneFriendsText'");
        view = finder.findRequiredView(source, R.id.oneFriendsTotal, "field 'oneFriendsTotal'");
        target.oneFriendsTotal = finder.castView(view, R.id.oneFriendsTotal, "field 'oneFriendsTotal'");
        view = finder.findRequiredView(source, R.id.oneFriendsTab, "field 'oneFriendsTab'");
        target.oneFriendsTab = view;
        view = finder.findRequiredView(source, R.id.twoFriendsText, "field 'twoFriendsText'");
        target.twoFriendsText = finder.castView(view, R.id.twoFriendsText, "field 'twoFriendsText'");
        view = finder.findRequiredView(source, R.id.twoFriendsTotal, "field 'twoFriendsTotal'");
        target.twoFriendsTotal = finder.castView(view, R.id.twoFriendsTotal, "field 'twoFriendsTotal'");
        view = finder.findRequiredView(source, R.id.twoFriendsTab, "field 'twoFriendsTab'");
        target.twoFriendsTab = view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // The debouncing listener drops repeat clicks that arrive in quick succession before
        // forwarding to doClick.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // The back, twoFriends and oneFriends views all share the single onClick,
                    // which tells them apart by view id.
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.twoFriends, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.oneFriends, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Only the fields are cleared, so views can be released after teardown; the click listeners
     * stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.toolBar = null;
        target.recommendedPersonView = null;
        target.recommendedPerson = null;
        target.oneFriendsText = null;
        target.oneFriendsTotal = null;
        target.oneFriendsTab = null;
        target.twoFriendsText = null;
        target.twoFriendsTotal = null;
        target.twoFriendsTab = null;
        target.content = null;
    }
}
