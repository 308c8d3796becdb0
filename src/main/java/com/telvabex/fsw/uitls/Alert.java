/*
 * Builds the app's custom dialogs by inflating a layout, wrapping it in a Dialog that neither the
 * back key nor outside taps can cancel, and wiring caller listeners to its buttons. Loading
 * dialogs are returned unshown, while each tip and button dialog is shown before it is returned.
 * The most recent loading dialog is also kept in a static field. The double-button dialog casts
 * its Context to Activity and dims that Activity's window until the dialog is dismissed.
 */
package com.telvabex.fsw.uitls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvabex.fsw.R;

public class Alert {
	/**
	 * Overwritten by each createLoadingDialog call, so it refers only to the latest loading dialog
	 * and keeps that dialog and its Context reachable.
	 */
	private static Dialog loadingDialog;

	public static Dialog createLoadingDialog(Context context) {
		// 首先得到整个View
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		// Not cancelable and not shown here, so the caller must call show and later dismiss it
		// once the work finishes.
		loadingDialog.setCancelable(false);	 
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}

	public static Dialog createLoadingDialog(Context context, String str) {
		// 首先得到整个View
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		// Same as the one-argument version except that the tipText view shows the given message.
		TextView tipText = (TextView) view.findViewById(R.id.tipText);
		tipText.setText(str);
		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}
	// 创建自定义dialog
	public static Dialog createTipDialog(Context context, String str,
										 View.OnClickListener clickListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip,
				null);
		final Dialog tipDialog = new Dialog(context, R.style.tip_dialog);
		tipDialog.setCancelable(false);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(str);

		// The cancel button dismisses the dialog itself; the confirm button only runs the caller's
		// listener, which must dismiss the dialog if it should close.
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tipDialog != null) {
							tipDialog.dismiss();
						}
					}
				});

		View viewById = view.findViewById(R.id.confirmBalancePay);
		viewById.setOnClickListener(clickListener);
		tipDialog.show();
		return tipDialog;

	}

	/**
	 * 提示对话框
	 */
	public static Dialog createTipDialog(Context context, String str,
										 View.OnClickListener cancelListener,
										 View.OnClickListener confirmListener) {
		//首先得到整个View
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip,null);
		final Dialog tipDialog = new Dialog(context, R.style.tip_dialog);
		tipDialog.setCancelable(false);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(str);

		// Here both buttons run caller listeners and neither dismisses, so the caller must keep
		// the returned Dialog and dismiss it from those listeners.
		view.findViewById(R.id.cancel).setOnClickListener(cancelListener);

		View viewById = view.findViewById(R.id.confirmBalancePay);
		viewById.setOnClickListener(confirmListener);
		tipDialog.show();
		return tipDialog;

	}

	/**
	 * 双按钮提示框
	 */
	public static Dialog createDoubleButtonTipDialog(final Context context, String title,
													 String content, View.OnClickListener leftClick,
													 View.OnClickListener rightClick) {

		View tipDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_double_button, null);
		final Dialog tipDialog = new Dialog(context, R.style.loading_dialog);
		tipDialog.setCancelable(false);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setContentView(tipDialogView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView tvTitle = (TextView) tipDialogView.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView contentView = (TextView) tipDialogView.findViewById(R.id.content);
		contentView.setText(content);

		// Lookup goes through the dialog, which finds the buttons because setContentView has
		// already installed the inflated view.
		tipDialog.findViewById(R.id.cancel).setOnClickListener(leftClick);
		tipDialog.findViewById(R.id.confirmBalancePay).setOnClickListener(rightClick);
		// Requires an Activity Context; any other Context makes this cast throw
		// ClassCastException. The Activity's window is set to alpha 0.7 while the dialog is up.
		WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		params.alpha = 0.7f;
		((Activity) context).getWindow().setAttributes(params);
		tipDialog.show();
		// Restores the window alpha to 1.0 on every dismissal, undoing the dimming applied above.
		tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
				params.alpha = 1.0f;
				((Activity) context).getWindow().setAttributes(params);
			}
		});
		return tipDialog;
	}

	/**
	 * 单按钮
	 */
	public static Dialog createSingleButtonTipDialog(final Context context, String title,
													 String content, String yzText,
													 View.OnClickListener listener) {

		View tipDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null);
		final Dialog tipDialog = new Dialog(context, R.style.loading_dialog);
		tipDialog.setCancelable(false);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setContentView(tipDialogView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView tvTitle = (TextView) tipDialogView.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView contentView = (TextView) tipDialogView.findViewById(R.id.content);
		contentView.setText(content);
		TextView tvYz = (TextView) tipDialogView.findViewById(R.id.confirmBalancePay);
		tvYz.setText(yzText);
		// The listener is the only action on the button and does not dismiss the dialog, so it
		// must do that itself.
		tvYz.setOnClickListener(listener);
		tipDialog.show();
		return tipDialog;
	}

}
