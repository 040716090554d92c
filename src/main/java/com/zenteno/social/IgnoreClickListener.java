/*
 * Dialog button listener with an empty body, so pressing it only closes the dialog and changes no
 * page state.
 */
package com.zenteno.social;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;

	IgnoreClickListener(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
