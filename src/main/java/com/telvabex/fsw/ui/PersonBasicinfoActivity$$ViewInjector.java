/*
 * Binds PersonBasicinfoActivity's profile views from a finder source. Each of the twenty-two
 * fields is looked up by id and cast to its declared type. The back and menu views get debouncing
 * click listeners that forward to the activity's onClick. reset sets every field that inject
 * assigned back to null, so the activity holds no view references after unbinding.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class PersonBasicinfoActivity$$ViewInjector<T extends com.telvabex.fsw.ui.PersonBasicinfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if its id is missing from the source and puts the
    // description string in the message, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // castView casts the found view to the field's declared type, failing with the description
    // text if the layout's view is of another class.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.callPhone, "field 'callPhone'");
    // callPhone is declared as a plain View, so it is assigned without castView.
    target.callPhone = view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.business, "field 'business'");
    target.business = finder.castView(view, R.id.business, "field 'business'");
    view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = finder.findRequiredView(source, R.id.provide, "field 'provide'");
    target.provide = finder.castView(view, R.id.provide, "field 'provide'");
    view = finder.findRequiredView(source, R.id.demand, "field 'demand'");
    target.demand = finder.castView(view, R.id.demand, "field 'demand'");
    view = finder.findRequiredView(source, R.id.fixTelephone, "field 'fixTelephone'");
    target.fixTelephone = finder.castView(view, R.id.fixTelephone, "field 'fixTelephone'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.urlOne, "field 'urlOne'");
    target.urlOne = finder.castView(view, R.id.urlOne, "field 'urlOne'");
    view = finder.findRequiredView(source, R.id.urlTwo, "field 'urlTwo'");
    target.urlTwo = finder.castView(view, R.id.urlTwo, "field 'urlTwo'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.education, "field 'education'");
    target.education = finder.castView(view, R.id.education, "field 'education'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = finder.castView(view, R.id.profile, "field 'profile'");
    // Back and menu are wired for clicks only and get no fields, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu, "method 'onClick'");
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
   * Fields are cleared in the order inject set them; a field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.avatar = null;
    target.personName = null;
    target.job = null;
    target.callPhone = null;
    target.phoneNum = null;
    target.company = null;
    target.business = null;
    target.serviceArea = null;
    target.provide = null;
    target.demand = null;
    target.fixTelephone = null;
    target.weixin = null;
    target.qq = null;
    target.email = null;
    target.urlOne = null;
    target.urlTwo = null;
    target.address = null;
    target.sex = null;
    target.education = null;
    target.birthday = null;
    target.profile = null;
  }
}
