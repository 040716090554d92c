/*
 * Negative-button listener for the filter dialog, with an empty body: pressing it only closes the
 * dialog and changes no filter state.
 */
package com.zenteno.social;

import android.content.DialogInterface;

final class CancelFilterListener implements DialogInterface.OnClickListener {
	final FilterClickListener owner;

	CancelFilterListener(FilterClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
