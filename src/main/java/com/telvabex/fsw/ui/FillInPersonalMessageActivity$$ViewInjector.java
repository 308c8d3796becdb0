/*
 * Binds the views of the personal-information form to the fields of FillInPersonalMessageActivity
 * and wires its clickable views to that activity's onClick. ButterKnife calls inject once the
 * layout is set, passing a Finder that looks ids up in source. reset later drops the field
 * references. Each field step is a lookup followed by a checked cast. Each click step attaches a
 * debouncing listener that forwards the clicked view, so the activity tells the buttons apart by
 * view id.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

/**
 * Typed to the activity so it can assign that activity's non-private view fields directly. The
 * fields written here must keep the names and types declared there.
 */
public class FillInPersonalMessageActivity$$ViewInjector<T extends com.telvabex.fsw.ui.FillInPersonalMessageActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each step overwrites it before use, so the
        // order of the steps does not change the result.
        View view;
        // findRequiredView throws an exception naming the quoted description if the id is absent
        // from source. castView does the same if the view is not of the target type. A layout edit
        // that drops or retypes one of these views therefore fails here at inject time rather than
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
        target.phoneNum = (EditText) finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
        view = (View) finder.findRequiredView(source, R.id.personName, "field 'personName'");
        target.personName = (EditText) finder.castView(view, R.id.personName, "field 'personName'");
        view = (View) finder.findRequiredView(source, R.id.job, "field 'job'");
        target.job = (EditText) finder.castView(view, R.id.job, "field 'job'");
        view = (View) finder.findRequiredView(source, R.id.business, "field 'business'");
        // business, city, sex, education and birthday are bound as TextView rather than EditText,
        // because the activity fills their text through pickers instead of typing.
        target.business = (TextView) finder.castView(view, R.id.business, "field 'business'");
        view = (View) finder.findRequiredView(source, R.id.company, "field 'company'");
        target.company = (EditText) finder.castView(view, R.id.company, "field 'company'");
        view = (View) finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
        target.serviceArea = (EditText) finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
        view = (View) finder.findRequiredView(source, R.id.provide, "field 'provide'");
        target.provide = (EditText) finder.castView(view, R.id.provide, "field 'provide'");
        view = (View) finder.findRequiredView(source, R.id.demand, "field 'demand'");
        target.demand = (EditText) finder.castView(view, R.id.demand, "field 'demand'");
        view = (View) finder.findRequiredView(source, R.id.fixTelephone, "field 'fixTelephone'");
        target.fixTelephone = (EditText) finder.castView(view, R.id.fixTelephone, "field 'fixTelephone'");
        view = (View) finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
        target.weixin = (EditText) finder.castView(view, R.id.weixin, "field 'weixin'");
        view = (View) finder.findRequiredView(source, R.id.qq, "field 'qq'");
        target.qq = (EditText) finder.castView(view, R.id.qq, "field 'qq'");
        view = (View) finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = (EditText) finder.castView(view, R.id.email, "field 'email'");
        view = (View) finder.findRequiredView(source, R.id.urlOne, "field 'urlOne'");
        target.urlOne = (EditText) finder.castView(view, R.id.urlOne, "field 'urlOne'");
        view = (View) finder.findRequiredView(source, R.id.urlTwo, "field 'urlTwo'");
        target.urlTwo = (EditText) finder.castView(view, R.id.urlTwo, "field 'urlTwo'");
        view = (View) finder.findRequiredView(source, R.id.city, "field 'city'");
        target.city = (TextView) finder.castView(view, R.id.city, "field 'city'");
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (EditText) finder.castView(view, R.id.address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = (TextView) finder.castView(view, R.id.sex, "field 'sex'");
        view = (View) finder.findRequiredView(source, R.id.education, "field 'education'");
        target.education = (TextView) finder.castView(view, R.id.education, "field 'education'");
        view = (View) finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
        target.birthday = (TextView) finder.castView(view, R.id.birthday, "field 'birthday'");
        view = (View) finder.findRequiredView(source, R.id.profile, "field 'profile'");
        target.profile = (EditText) finder.castView(view, R.id.profile, "field 'profile'");
        // The seven click bindings below use the description method 'onClick' for their error
        // messages. None of these views is kept in a field; only its listener stays attached.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one. A fast double tap on confirmBalancePay
        // therefore produces one onClick call and one submit request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // The clicked view is passed through unchanged, and the activity's switch on its
                // id decides what happens.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sexView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.educationView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.birthdayView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.confirmBalancePay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.businessView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cityView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each of the 21 view fields set by inject so the activity no longer holds its views.
     * Only fields are cleared; the click listeners stay on the views.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.phoneNum = null;
        target.personName = null;
        target.job = null;
        target.business = null;
        target.company = null;
        target.serviceArea = null;
        target.provide = null;
        target.demand = null;
        target.fixTelephone = null;
        target.weixin = null;
        target.qq = null;
        target.email = null;
        target.urlOne = null;
        target.urlTwo = null;
        target.city = null;
        target.address = null;
        target.sex = null;
        target.education = null;
        target.birthday = null;
        target.profile = null;
    }
}
