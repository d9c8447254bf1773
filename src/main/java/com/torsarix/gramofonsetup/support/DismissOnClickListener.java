/*
 * Click listener that dismisses the dialog whichever button was pressed.
 */
package com.torsarix.gramofonsetup.support;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
