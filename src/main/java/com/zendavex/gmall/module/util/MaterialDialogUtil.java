/*
 * Shows and dismisses MaterialDialog instances through static helpers, keeping the last alert,
 * progress, alert-progress and update dialogs in static fields so later calls can query or close
 * them. Most showAlertDialog overloads fill in default button texts from R.string resources and
 * end in one of two full builders. Those builders first close the progress dialog, then show a
 * non-cancelable two-button alert. The plain and alert-progress dialogs each close their previous
 * instance before showing a new one. All state is static and shared across callers, so each new
 * show overwrites its field and only the latest dialog of a kind stays reachable.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zendavex.gmall.R;

/**
 * MaterialDialog封装类
 * 
 * 
 */
public class MaterialDialogUtil {

	/**
	 * All members are static; an instance holds nothing.
	 */
	public MaterialDialogUtil() {

	}

	/**
	 * Each field keeps only the most recently shown dialog of its kind and is never reset to null,
	 * so it can refer to a dialog that is already dismissed.
	 */
	public static MaterialDialog mProgressDialog;
	public static MaterialDialog mAlertDialog;
	public static MaterialDialog mAlertProgressDialog;
	public static MaterialDialog updateProgressDialog;



	/**
	 * 判断程序中是否已经显示Dialog,如果显示就先销毁,然后显示新的
	 */

	public static void showAlertDialog(Context context, String title, String content, final MaterialDialog.SingleButtonCallback posiateCallback) {
		// Uses the OK and cancel strings from resources and supplies no negative callback.
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context.getResources().getString(R.string.alert_cancel_txt), posiateCallback, null);
	}

	public static void showAlertDialog(Context context, String title, String content, final MaterialDialog.SingleButtonCallback posiateCallback,
									   final MaterialDialog.SingleButtonCallback negativeCallback) {
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context
				.getResources().getString(R.string.alert_cancel_txt), posiateCallback, negativeCallback);
	}

	public static void showAlertDialog(Context context, String title, String content, String posiative,
									   String negative, final MaterialDialog.SingleButtonCallback posiateCallback) {
		showAlertDialog(context, title, content, posiative, negative, posiateCallback, null);
	}

	/**
	 * The loading dialog is closed first so it does not sit over the alert. cancelable(false)
	 * stops back presses and outside taps from closing it, so the user answers through the
	 * buttons. Both buttons use the darkorange color resource.
	 */
	public static void showAlertDialog(Context context, String title, String content, String posiative,
			String negative, final MaterialDialog.SingleButtonCallback posiateCallback, final MaterialDialog.SingleButtonCallback negativeCallback) {
		// 取消显示的加载框
		dismissProgressDialog();
		mAlertDialog = new MaterialDialog.Builder(context).title((CharSequence) title).content(content).positiveText(posiative)
				.negativeText(negative).onPositive(posiateCallback).onNegative(negativeCallback)
				.positiveColor(context.getResources().getColor(R.color.darkorange)).negativeColor(context.getResources().getColor(R.color.darkorange))
				.cancelable(false).show();
	}

	/**
	 * The caller passes resolved color ints, not resource ids, because they go straight into
	 * positiveColor and negativeColor.
	 */
	public static void showAlertDialog(Context context, String title, String content, String posiative,
			String negative, final MaterialDialog.SingleButtonCallback posiateCallback, int posiativeColor, int negativeColor) {
		showAlertDialog(context, title, content, posiative, negative, posiateCallback, null, posiativeColor, negativeColor);
	}

	public static void showAlertDialog(Context context, String title, String content, String posiative,
									   String negative, final MaterialDialog.SingleButtonCallback posiateCallback, final MaterialDialog.SingleButtonCallback negativeCallback, int posiativeColor, int negativeColor) {
		// 取消显示的加载框
		dismissProgressDialog();
		mAlertDialog = new MaterialDialog.Builder(context).title((CharSequence) title).content(content).positiveText(posiative)
				.negativeText(negative).onPositive(posiateCallback).onNegative(negativeCallback)
				.positiveColor(posiativeColor).negativeColor(negativeColor)
				.cancelable(false).show();
	}

	/**
	 * Gives the same result as the four-argument showAlertDialog: OK and cancel texts, with a
	 * positive callback only.
	 */
	public static void showAlertDialogPositive(Context context, String title, String content,
			final MaterialDialog.SingleButtonCallback posiateCallback) {
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context
				.getResources().getString(R.string.alert_cancel_txt), posiateCallback, null);
	}

	/**
	 * Example call chain: (ctx, title, content) adds the OK text; the five-argument overload then
	 * passes null negative text to the six-argument showAlertDialog, which adds a null negative
	 * callback.
	 */
	public static void showAlertDialogWithSingleBtn(Context context, String title, String content) {
		showAlertDialogWithSingleBtn(context, title, content, context.getResources().getString(R.string.alert_ok_txt),
				null);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content,
			final MaterialDialog.SingleButtonCallback posiateCallback) {
		showAlertDialogWithSingleBtn(context, title, content, context.getResources().getString(R.string.alert_ok_txt),
				posiateCallback);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content, String posiative) {
		showAlertDialogWithSingleBtn(context, title, content, posiative, null);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content, String posiative,
			final MaterialDialog.SingleButtonCallback posiateCallback) {
		// The single-button variants differ from the two-button ones only in passing null as the
		// negative text.
		showAlertDialog(context, title, content, posiative, null, posiateCallback);
	}

	public static void showAlertDialogSimple(Context context, String content) {
		showAlertDialogSimple(context, content, null);
	}

	public static void showAlertDialogSimple(Context context, String content, final MaterialDialog.SingleButtonCallback posiateCallback) {
		// Passes null for the title, the negative text and the negative callback.
		showAlertDialog(context, null, content, context.getResources().getString(R.string.alert_ok_txt), null,
				posiateCallback, null);
	}

	/**
	 * 隐藏Dialog
	 */
	public static void dismissProgressDialog() {

		// Checking isShowing first avoids dismissing twice. dismiss can throw
		// IllegalArgumentException when the dialog's window is already detached; the exception is
		// printed and ignored.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {

			try {
				mProgressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 单选对话框
	 * 
	 * @param context
	 * @param selectedIndex
	 */
	public static void showSingleChoiceDialog(Context context, String title, int arrayres, int selectedIndex,
			final MaterialDialog.ListCallbackSingleChoice singleCallback) {
		// 取消显示的加载框
		dismissProgressDialog();
		// This dialog is not stored, so nothing in this class can query or dismiss it.
		// selectedIndex marks the preselected entry of the arrayres item list.
		new MaterialDialog.Builder(context).title((CharSequence) title).items(arrayres).itemsCallbackSingleChoice(selectedIndex, singleCallback)
				.widgetColor(context.getResources().getColor(R.color.darkorange)).show();

	}

	/**
	 * 判断是否有DialogShowing
	 * 
	 * @return
	 */
	public static boolean isProgressDialogShowing() {
		// A dialog that was shown and later dismissed stays in the field, so the answer comes from
		// isShowing and not from the null check.
		if (mProgressDialog != null) {
			try {
				return mProgressDialog.isShowing();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 判断是否有DialogShowing
	 * 
	 * @return
	 */
	public static boolean isAlertDialogShowing() {
		if (mAlertDialog != null) {
			try {
				return mAlertDialog.isShowing();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * @return the mAlertDialog
	 */
	public static MaterialDialog getAlertDialog() {
		// May return a dismissed dialog, or null if no alert has been shown yet.
		return mAlertDialog;
	}

	/**
	 * 隐藏Dialog
	 */
	public static void dismissAlertDialog() {

		if (mAlertDialog != null && mAlertDialog.isShowing()) {

			try {
				mAlertDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * A null context returns quietly. Only the previous alert-progress dialog is closed here, not
	 * the plain progress dialog or an alert.
	 */
	public static void showAlertProgressDialog(Context context, String content) {
		if (context == null) {
			return;
		}
		// 取消显示的加载框
		dismissAlertProgressDialog();
		mAlertProgressDialog = new MaterialDialog.Builder(context).content(content).progress(true, 0).canceledOnTouchOutside(false)
				.widgetColor(context.getResources().getColor(R.color.darkorange)).cancelable(false).show();
	}

	/**
	 * 显示Dialog
	 */
	public static void showProgressDialog(Context context, String content) {
		if (context == null) {
			return;
		}

		// 取消显示的加载框
		dismissProgressDialog();

		// progress(true, 0) makes an indeterminate spinner. canceledOnTouchOutside(false) and
		// cancelable(false) stop the user from closing it, so callers must call
		// dismissProgressDialog.
		mProgressDialog = new MaterialDialog.Builder(context).content(content).progress(true, 0).canceledOnTouchOutside(false).cancelable(false)
				.widgetColor(context.getResources().getColor(R.color.darkorange)).show();

	}

	public static boolean isAlertProgressDialogShowing() {
		if (mAlertProgressDialog != null) {
			try {
				return mAlertProgressDialog.isShowing();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 隐藏Dialog
	 */
	public static void dismissAlertProgressDialog() {

		if (mAlertProgressDialog != null && mAlertProgressDialog.isShowing()) {

			try {
				mAlertProgressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		}

	}

	public static void showUpdateProgrssDialog(final Context context, String posiative, String title, int progress,
			String content, final MaterialDialog.SingleButtonCallback posiateCallback) {

		// No earlier update dialog is closed first. In progress(false, progress, false), the int
		// becomes the maximum of a determinate bar whose min/max labels are hidden.
		updateProgressDialog = new MaterialDialog.Builder(context).title((CharSequence) title).content(content).positiveText(posiative).onPositive(posiateCallback)
				.positiveColor(context.getResources().getColor(R.color.darkorange)).progress(false, progress, false).show();

	}
}
