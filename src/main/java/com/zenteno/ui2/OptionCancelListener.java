/*
 * Dialog button listener that does nothing on click, so the dialog just closes; the stored
 * activity is not used here.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;

final class OptionCancelListener implements android.content.DialogInterface.OnClickListener {

	final SelfBaseActivity activity;
	
	OptionCancelListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
