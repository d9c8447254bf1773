/*
 * Helpers that build alert dialogs in the app's dialog theme and show them.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.torsarix.gramofonsetup.R;

public class DialogUtils {
	private static final Class logClass = DialogUtils.class;

	private DialogUtils() {
	}

	/**
	 * Shows a message that cannot be cancelled and whose OK button only dismisses it; if showing
	 * fails, the failure is logged rather than thrown.
	 */
	public static void showMessage(Context context, int stringId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.FonTheme_Dialog);
		builder.setMessage(stringId).setCancelable(false).setNegativeButton("OK", new DismissOnClickListener());

		AlertDialog dialog = builder.create();
		try {
			dialog.show();
		}
		catch (Exception e) {
			LogUtils.debug(logClass, "", e);
		}
	}

	/**
	 * Passing -1 for any resource id leaves that part out. The negative button has no listener, so
	 * it only closes the dialog. Unlike showMessage, this method does not catch exceptions from
	 * show.
	 */
	public static void showDialog(Context ctx, int title, int message,
			int yes, int no, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx, R.style.FonTheme_Dialog);
		if (title != -1) {
			dialogBuilder.setTitle(title);
		}
		if (message != -1) {
			dialogBuilder.setMessage(message);
		}
		if (yes != -1) {
			dialogBuilder.setPositiveButton(yes, okListener);
		}
		if (no != -1) {
			dialogBuilder.setNegativeButton(no, null);
		}
		dialogBuilder.show();
	}
}
