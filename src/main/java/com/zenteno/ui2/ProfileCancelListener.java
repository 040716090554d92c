/*
 * Negative button of the incomplete-profile prompt; it takes no action, so the profile screen
 * stays as it is.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;

final class ProfileCancelListener implements DialogInterface.OnClickListener {

	final ProfileCompleteListener parent;
	
	ProfileCancelListener(ProfileCompleteListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
