/*
 * Negative-button handler for the log-out dialog; it does nothing, so the user stays logged in
 * once the dialog closes.
 */
package com.zenteno.menu;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final MenuAdapter adapter;
	 LogoutCancelListener(MenuAdapter adapter){
		 this.adapter = adapter;
	 }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		
	}
	
}
