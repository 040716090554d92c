/*
 * Dialog button listener that does nothing on click, so the dialog simply closes; owner is not
 * used here.
 */
package com.zenteno.social;

import android.content.DialogInterface;

final class AgeRangeCancelListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;

	AgeRangeCancelListener(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
