/*
 * Dialog button handler that closes the login activity and then ends the whole process with exit
 * status 0.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final ZentenoActivity activity;

	ExitDialogListener(ZentenoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(0);
	}
}
