/*
 * ButterKnife injector for `ExpandCompanyAdapter.ViewHolder`. `inject` finds the avatar, company
 * name, service area, contact and telephone views by ID and casts each into its field. `castView`
 * converts the found view to the field's declared type, `RoundedImageView` for the avatar. `reset`
 * nulls all five fields.
 */
package com.telvabex.fsw.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvabex.fsw.R;

public class ExpandCompanyAdapter$ViewHolder$$ViewInjector<T extends ExpandCompanyAdapter.ViewHolder> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails rather than returning null when the layout lacks the ID.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
        target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
        view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
        target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
        view = finder.findRequiredView(source, R.id.linkman, "field 'linkman'");
        target.linkman = finder.castView(view, R.id.linkman, "field 'linkman'");
        view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
        target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    }

    @Override public void reset(T target) {
        target.avatar = null;
        target.companyName = null;
        target.serviceArea = null;
        target.linkman = null;
        target.telephone = null;
    }
}
