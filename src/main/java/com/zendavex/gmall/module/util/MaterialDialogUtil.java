package com.zendavex.gmall.module.util;

import android.content.Context;

import com.afollestad.materialdialogs.h;
import com.zendavex.gmall.R;

/**
 * MaterialDialog封装类
 * 
 * 
 */
public class MaterialDialogUtil {

	public MaterialDialogUtil() {

	}

	/**
	 * Each field holds only the latest dialog built by its show method. Building a new one
	 * overwrites the reference, so the dismiss and isShowing calls reach only that latest
	 * instance.
	 */
	public static h mProgressDialog;
	public static h mAlertDialog;
	public static h mAlertProgressDialog;
	public static h updateProgressDialog;



	/**
	 * 判断程序中是否已经显示Dialog,如果显示就先销毁,然后显示新的
	 */

	public static void showAlertDialog(Context context, String title, String content, final h.j posiateCallback) {
		// Button labels come from R.string.alert_ok_txt and R.string.alert_cancel_txt, and no
		// negative callback is passed.
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context.getResources().getString(R.string.alert_cancel_txt), posiateCallback, null);
	}

	public static void showAlertDialog(Context context, String title, String content, final h.j posiateCallback,
									   final h.j negativeCallback) {
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context
				.getResources().getString(R.string.alert_cancel_txt), posiateCallback, negativeCallback);
	}

	public static void showAlertDialog(Context context, String title, String content, String posiative,
									   String negative, final h.j posiateCallback) {
		showAlertDialog(context, title, content, posiative, negative, posiateCallback, null);
	}

	/**
	 * Only the progress dialog is dismissed first. An alert already on screen stays up, and
	 * mAlertDialog then points only at the new one.
	 */
	public static void showAlertDialog(Context context, String title, String content, String posiative,
			String negative, final h.j posiateCallback, final h.j negativeCallback) {
		// 取消显示的加载框
		dismissProgressDialog();
		mAlertDialog = new h.a_2(context).a((CharSequence) title).b(content).c(posiative)
				.e(negative).a(posiateCallback).b(negativeCallback)
				.w(context.getResources().getColor(R.color.darkorange)).A(context.getResources().getColor(R.color.darkorange))
				.b(false).i();
	}

	/**
	 * Same flow as above, but the caller's colours replace R.color.darkorange.
	 */
	public static void showAlertDialog(Context context, String title, String content, String posiative,
			String negative, final h.j posiateCallback, int posiativeColor, int negativeColor) {
		showAlertDialog(context, title, content, posiative, negative, posiateCallback, null, posiativeColor, negativeColor);
	}

	public static void showAlertDialog(Context context, String title, String content, String posiative,
									   String negative, final h.j posiateCallback, final h.j negativeCallback, int posiativeColor, int negativeColor) {
		// 取消显示的加载框
		dismissProgressDialog();
		mAlertDialog = new h.a_2(context).a((CharSequence) title).b(content).c(posiative)
				.e(negative).a(posiateCallback).b(negativeCallback)
				.w(posiativeColor).A(negativeColor)
				.b(false).i();
	}

	public static void showAlertDialogPositive(Context context, String title, String content,
			final h.j posiateCallback) {
		showAlertDialog(context, title, content, context.getResources().getString(R.string.alert_ok_txt), context
				.getResources().getString(R.string.alert_cancel_txt), posiateCallback, null);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content) {
		showAlertDialogWithSingleBtn(context, title, content, context.getResources().getString(R.string.alert_ok_txt),
				null);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content,
			final h.j posiateCallback) {
		showAlertDialogWithSingleBtn(context, title, content, context.getResources().getString(R.string.alert_ok_txt),
				posiateCallback);
	}

	public static void showAlertDialogWithSingleBtn(Context context, String title, String content, String posiative) {
		showAlertDialogWithSingleBtn(context, title, content, posiative, null);
	}

	/**
	 * All single-button variants end here with a null negative label.
	 */
	public static void showAlertDialogWithSingleBtn(Context context, String title, String content, String posiative,
			final h.j posiateCallback) {
		showAlertDialog(context, title, content, posiative, null, posiateCallback);
	}

	public static void showAlertDialogSimple(Context context, String content) {
		showAlertDialogSimple(context, content, null);
	}

	/**
	 * The title is passed as null.
	 */
	public static void showAlertDialogSimple(Context context, String content, final h.j posiateCallback) {
		showAlertDialog(context, null, content, context.getResources().getString(R.string.alert_ok_txt), null,
				posiateCallback, null);
	}

	/**
	 * 隐藏Dialog
	 */
	public static void dismissProgressDialog() {

		// An IllegalArgumentException from dismiss is printed and swallowed so callers carry on.
		// The field keeps its reference.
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
			final h.g singleCallback) {
		// 取消显示的加载框
		dismissProgressDialog();
		// The dialog is not stored, so isAlertDialogShowing and dismissAlertDialog never see it.
		new h.a_2(context).a((CharSequence) title).n(arrayres).a(selectedIndex, singleCallback)
				.N(context.getResources().getColor(R.color.darkorange)).i();

	}

	/**
	 * 判断是否有DialogShowing
	 * 
	 * @return
	 */
	public static boolean isProgressDialogShowing() {
		// Returns false when no dialog was ever built, or when isShowing throws
		// IllegalArgumentException.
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
	public static h getAlertDialog() {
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

	public static void showAlertProgressDialog(Context context, String content) {
		// A null context returns early and leaves any shown dialog and the field untouched.
		if (context == null) {
			return;
		}
		// 取消显示的加载框
		dismissAlertProgressDialog();
		// This replaces only a previous alert-progress dialog. mProgressDialog is separate and may
		// be on screen at the same time.
		mAlertProgressDialog = new h.a_2(context).b(content).a(true, 0).a(false)
				.N(context.getResources().getColor(R.color.darkorange)).b(false).i();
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

		mProgressDialog = new h.a_2(context).b(content).a(true, 0).a(false).b(false)
				.N(context.getResources().getColor(R.color.darkorange)).i();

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
			String content, final h.j posiateCallback) {

		// Unlike the other show methods, nothing is dismissed first and a null context is not
		// guarded.
		updateProgressDialog = new h.a_2(context).a((CharSequence) "正在下载").b("正在下载").c(content)
				.w(context.getResources().getColor(R.color.darkorange)).a(false, progress, false).i();

	}
}
