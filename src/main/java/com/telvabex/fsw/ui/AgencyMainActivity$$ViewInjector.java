/*
 * Binds the activity's view fields and click handling to its inflated layout. inject looks up each
 * field's view by id, one after another, and casts it to the field's declared type. It then
 * attaches a debouncing click listener to six views, and each of them forwards to the activity's
 * single onClick, which tells them apart by view id. reset clears the same 21 field references
 * without touching the listeners. The activity calls ButterKnife.inject(this) after
 * setContentView, so these ids are looked up in that layout.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * The bound on T lets this injector fill AgencyMainActivity or a subclass of it. Every field it
 * writes must stay non-private in the activity, because the assignments below are direct.
 */
public class AgencyMainActivity$$ViewInjector<T extends com.telvabex.fsw.ui.AgencyMainActivity> implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an exception carrying the quoted description when the id is
		// missing from source, so a layout without any of these ids stops inject at that field.
		// castView likewise reports the field name when the view's class does not match the
		// field's type.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
		view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
		target.personName = finder.castView(view, R.id.personName, "field 'personName'");
		view = finder.findRequiredView(source, R.id.loginName, "field 'loginName'");
		target.loginName = finder.castView(view, R.id.loginName, "field 'loginName'");
		view = finder.findRequiredView(source, R.id.starLevel, "field 'starLevel'");
		target.starLevel = finder.castView(view, R.id.starLevel, "field 'starLevel'");
		view = finder.findRequiredView(source, R.id.attestation, "field 'attestation'");
		target.attestation = finder.castView(view, R.id.attestation, "field 'attestation'");
		view = finder.findRequiredView(source, R.id.agentType, "field 'agentType'");
		target.agentType = finder.castView(view, R.id.agentType, "field 'agentType'");
		view = finder.findRequiredView(source, R.id.grossIncome, "field 'grossIncome'");
		target.grossIncome = finder.castView(view, R.id.grossIncome, "field 'grossIncome'");
		view = finder.findRequiredView(source, R.id.arrival, "field 'arrival'");
		target.arrival = finder.castView(view, R.id.arrival, "field 'arrival'");
		view = finder.findRequiredView(source, R.id.previousMonthAmount, "field 'previousMonthAmount'");
		target.previousMonthAmount = finder.castView(view, R.id.previousMonthAmount, "field 'previousMonthAmount'");
		view = finder.findRequiredView(source, R.id.cMoney, "field 'cMoney'");
		target.cMoney = finder.castView(view, R.id.cMoney, "field 'cMoney'");
		view = finder.findRequiredView(source, R.id.managementExpense, "field 'managementExpense'");
		target.managementExpense = finder.castView(view, R.id.managementExpense, "field 'managementExpense'");
		view = finder.findRequiredView(source, R.id.chooseAgentType, "field 'chooseAgentType'");
		target.chooseAgentType = finder.castView(view, R.id.chooseAgentType, "field 'chooseAgentType'");
		view = finder.findRequiredView(source, R.id.year, "field 'year'");
		target.year = finder.castView(view, R.id.year, "field 'year'");
		view = finder.findRequiredView(source, R.id.month, "field 'month'");
		target.month = finder.castView(view, R.id.month, "field 'month'");
		view = finder.findRequiredView(source, R.id.account, "field 'account'");
		target.account = finder.castView(view, R.id.account, "field 'account'");
		view = finder.findRequiredView(source, R.id.agentMemberListView, "field 'agentMemberListView'");
		target.agentMemberListView = finder.castView(view, R.id.agentMemberListView, "field 'agentMemberListView'");
		// emptyData is declared as a plain View, so the found view is stored without a castView
		// check.
		view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
		target.emptyData = view;
		view = finder.findRequiredView(source, R.id.cumulative, "field 'cumulative'");
		target.cumulative = finder.castView(view, R.id.cumulative, "field 'cumulative'");
		view = finder.findRequiredView(source, R.id.footerManagementExpense, "field 'footerManagementExpense'");
		target.footerManagementExpense = finder.castView(view, R.id.footerManagementExpense, "field 'footerManagementExpense'");


		// Click bindings look the view up again by id but keep no field for it. The description
		// names the method, so a missing id is reported against onClick.
		view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
		// DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
		// handled. This guards the buttons that open popups or start activities against repeated
		// taps.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					// All six listeners forward the clicked view to the same onClick, which
					// switches on its id.
					target.onClick(p0);
				}
			});


		view = finder.findRequiredView(source, R.id.chooseAgentTypeView, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});


		view = finder.findRequiredView(source, R.id.yearView, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});


		view = finder.findRequiredView(source, R.id.monthView, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});


		view = finder.findRequiredView(source, R.id.agentOpenVip, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});


		view = finder.findRequiredView(source, R.id.transactionRecord, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
	}

	/**
	 * reset sets each injected field back to null. The click listeners stay on the views, and they
	 * keep their captured reference to target.
	 */
	@Override
	public void reset(T target) {
		target.toolbar = null;
		target.refreshLayout = null;
		target.avatar = null;
		target.personName = null;
		target.loginName = null;
		target.starLevel = null;
		target.attestation = null;
		target.agentType = null;
		target.grossIncome = null;
		target.arrival = null;
		target.previousMonthAmount = null;
		target.cMoney = null;
		target.managementExpense = null;
		target.chooseAgentType = null;
		target.year = null;
		target.month = null;
		target.account = null;
		target.agentMemberListView = null;
		target.emptyData = null;
		target.cumulative = null;
		target.footerManagementExpense = null;
	}
}
