/*
 * Binds five views of a session row into a SessionAdapter.ViewHolder. inject looks up each id in
 * the source view, requires it to exist and casts it to the field's type: a RoundedImageView for
 * personAvatar and TextViews for personName, unReadNum, time and lastMessage. reset nulls all five
 * fields.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;

public class SessionAdapter$ViewHolder$$ViewInjector<T extends SessionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
        // castView checks the found view against the field type, so the view with id personAvatar
        // must be a RoundedImageView.
        target.personAvatar = (RoundedImageView) finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
        view = (View) finder.findRequiredView(source, R.id.personName, "field 'personName'");
        target.personName = (TextView) finder.castView(view, R.id.personName, "field 'personName'");
        view = (View) finder.findRequiredView(source, R.id.unReadNum, "field 'unReadNum'");
        target.unReadNum = (TextView) finder.castView(view, R.id.unReadNum, "field 'unReadNum'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.lastMessage, "field 'lastMessage'");
        target.lastMessage = (TextView) finder.castView(view, R.id.lastMessage, "field 'lastMessage'");
    }

    @Override
    public void reset(T target) {
        // After reset, the holder no longer refers to any of the row's views.
        target.personAvatar = null;
        target.personName = null;
        target.unReadNum = null;
        target.time = null;
        target.lastMessage = null;
    }
}
