/*
 * Binds the views of a business-card order screen to fields of the target activity and routes
 * seven clickable views to one `onClick` handler on that activity. `inject` looks up each view by
 * its resource id in `source`, casts it to the field's declared type and stores it on `target`. It
 * also attaches a debouncing click listener to each clickable view. `reset` clears only the view
 * fields, so it pairs with a prior `inject` on the same target.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class FillBusinessCardMessageActivity$$ViewInjector<T extends FillBusinessCardMessageActivity> implements ButterKnife.Injector<T> {
  /**
   * Throws instead of leaving a field null when an id is absent from `source`, so the layout must
   * contain every id listed here. The quoted description only feeds the exception message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch slot: each lookup overwrites it, and any listener attached below is set
    // on whichever view it holds at that moment.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    // `castView` infers the target type from the field being assigned, so a layout element of the
    // wrong class fails here with the field named in the message.
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.bigLogo, "field 'bigLogo'");
    target.bigLogo = finder.castView(view, R.id.bigLogo, "field 'bigLogo'");
    // The description names both the field and the method because this one view serves two
    // bindings, and a missing view breaks both.
    view = finder.findRequiredView(source, R.id.smallLogo, "field 'smallLogo' and method 'onClick'");
    target.smallLogo = finder.castView(view, R.id.smallLogo, "field 'smallLogo'");
    // `target` is captured by the listener, so the activity stays reachable from the view for as
    // long as the listener is attached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards the clicked view itself, so `onClick` must tell the seven
          // sources apart by the view it receives, for example by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherLogo, "field 'otherLogo' and method 'onClick'");
    target.otherLogo = finder.castView(view, R.id.otherLogo, "field 'otherLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here to `consigneeAddress`, each pair is a plain field binding with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.companyEnglishName, "field 'companyEnglishName'");
    target.companyEnglishName = finder.castView(view, R.id.companyEnglishName, "field 'companyEnglishName'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.fixTelephone, "field 'fixTelephone'");
    target.fixTelephone = finder.castView(view, R.id.fixTelephone, "field 'fixTelephone'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.mailBox, "field 'mailBox'");
    target.mailBox = finder.castView(view, R.id.mailBox, "field 'mailBox'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.otherWebsite, "field 'otherWebsite'");
    target.otherWebsite = finder.castView(view, R.id.otherWebsite, "field 'otherWebsite'");
    view = finder.findRequiredView(source, R.id.normalMaterial, "field 'normalMaterial'");
    target.normalMaterial = finder.castView(view, R.id.normalMaterial, "field 'normalMaterial'");
    view = finder.findRequiredView(source, R.id.highGradeMaterial, "field 'highGradeMaterial'");
    target.highGradeMaterial = finder.castView(view, R.id.highGradeMaterial, "field 'highGradeMaterial'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.consigneeName, "field 'consigneeName'");
    target.consigneeName = finder.castView(view, R.id.consigneeName, "field 'consigneeName'");
    view = finder.findRequiredView(source, R.id.consigneePhone, "field 'consigneePhone'");
    target.consigneePhone = finder.castView(view, R.id.consigneePhone, "field 'consigneePhone'");
    view = finder.findRequiredView(source, R.id.consigneeArea, "field 'consigneeArea'");
    target.consigneeArea = finder.castView(view, R.id.consigneeArea, "field 'consigneeArea'");
    view = finder.findRequiredView(source, R.id.consigneeAddress, "field 'consigneeAddress'");
    target.consigneeAddress = finder.castView(view, R.id.consigneeAddress, "field 'consigneeAddress'");
    // Views from here on get a listener but no field, so the activity holds no reference to them
    // and `reset` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receiveRule, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.preview, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The debouncing base class drops a click that arrives while an earlier one is still being
    // handled, so a rapid second tap on this view is ignored.
    view = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Only the surrounding view is wired here, while the area text itself is stored as a field
    // above, so the click lands on the container rather than on the text view.
    view = finder.findRequiredView(source, R.id.consigneeAreaView, "method 'onClick'");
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
   * Nulls the twenty-two fields set by `inject`. Click listeners stay on their views, and the
   * target is unchanged apart from these fields.
   */
  @Override public void reset(T target) {
    target.toolBar = null;
    target.bigLogo = null;
    target.smallLogo = null;
    target.otherLogo = null;
    target.companyName = null;
    target.companyEnglishName = null;
    target.personName = null;
    target.job = null;
    target.telephone = null;
    target.fixTelephone = null;
    target.weixin = null;
    target.mailBox = null;
    target.address = null;
    target.otherWebsite = null;
    target.normalMaterial = null;
    target.highGradeMaterial = null;
    target.number = null;
    target.price = null;
    target.consigneeName = null;
    target.consigneePhone = null;
    target.consigneeArea = null;
    target.consigneeAddress = null;
  }
}
