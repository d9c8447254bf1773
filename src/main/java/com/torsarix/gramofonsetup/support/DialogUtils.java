package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.o;
import android.support.v7.app.p;

import com.torsarix.gramofonsetup.R;

public class DialogUtils {
	private static final Class logClass = DialogUtils.class;

	private DialogUtils() {
	}

	public static void showMessage(Context context, int stringId) {
		p builder = new p(context, R.style.FonTheme_Dialog);
		builder.b(stringId).a(false).b("OK", new DismissOnClickListener());

		o dialog = builder.b();
		// Any exception from show() is logged and swallowed, so callers carry on.
		try {
			dialog.show();
		}
		catch (Exception e) {
			LogUtils.debug(logClass, "", e);
		}
	}

	public static void showDialog(Context ctx, int title, int message,
			int yes, int no, DialogInterface.OnClickListener okListener) {
		p dialogBuilder = new p(ctx, R.style.FonTheme_Dialog);
		// Passing -1 for any resource id leaves that part out of the dialog.
		if (title != -1) {
			dialogBuilder.a(title);
		}
		if (message != -1) {
			dialogBuilder.b(message);
		}
		if (yes != -1) {
			dialogBuilder.a(yes, okListener);
		}
		if (no != -1) {
			dialogBuilder.b(no, null);
		}
		dialogBuilder.c();
	}
}
