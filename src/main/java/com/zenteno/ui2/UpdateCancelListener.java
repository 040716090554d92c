/*
 * Negative button of the new-version dialog; it takes no action, so the current session continues.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final ProfileHandler	handler;
	
	UpdateCancelListener(ProfileHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
