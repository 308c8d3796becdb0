/*
 * Binds the edit-profile screen's views to its activity for ButterKnife: inject looks up each
 * required view by resource ID, casts it into the matching activity field, and attaches click
 * listeners that forward to the activity's single onClick handler. reset later nulls the 22 view
 * fields that inject assigned. The activity calls inject during creation, after its layout is set,
 * because every lookup is required and the layout must already hold these IDs.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

/**
 * Generic over the activity type so a subclass can be bound too. It touches only the
 * package-visible fields and the public onClick of the target, which is why those fields cannot be
 * private in the activity.
 */
public class EditPersonalMessageActivity$$ViewInjector<T extends com.telvabex.fsw.ui.EditPersonalMessageActivity> implements ButterKnife.Injector<T> {

  /**
   * Runs all field bindings first, then the eight click bindings. source is the object searched
   * for views, and finder decides how that search is done. Any missing ID stops binding with an
   * error naming the field or method from the description string.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without this ID fails at
    // startup instead of leaving toolbar null for later code.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts the found view to the field's declared type; a view of the wrong class in the
    // layout fails here with the same description.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.personAvatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.personAvatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.business, "field 'business'");
    target.business = finder.castView(view, R.id.business, "field 'business'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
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
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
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
    // Click bindings: each clickable row gets a DebouncingOnClickListener, which drops rapid
    // repeat taps, then hands the clicked view to target.onClick, where the view's ID selects the
    // action.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view itself is passed on so onClick can switch on getId(); all eight
          // listeners share that one handler.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sexView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.educationView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.birthdayView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A tap on this view starts the profile submission in the activity.
    view = finder.findRequiredView(source, R.id.confirmBalancePay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.businessView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cityView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The avatar-change view opens the photo source popup; the popup's own buttons are wired by
    // the activity itself, not here.
    view = finder.findRequiredView(source, R.id.changeAvatar, "method 'onClick'");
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
   * Clears every view field set by inject so the target stops referencing the views. The click
   * listeners stay attached to the views themselves and are not removed here.
   */
  public void reset(T target) {
    target.toolbar = null;
    target.personAvatar = null;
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
