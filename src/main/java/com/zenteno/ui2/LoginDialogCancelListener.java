/*
 * Dialog button handler that takes no action when pressed; it only keeps a reference to the
 * activity.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener {

	final ZentenoActivity activity;
	
	LoginDialogCancelListener(ZentenoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
