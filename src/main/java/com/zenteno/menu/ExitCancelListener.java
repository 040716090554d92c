/*
 * Negative-button handler for the exit dialog; it does nothing, so the dialog just closes and the
 * app keeps running.
 */
package com.zenteno.menu;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final MenuAdapter adapter;
	 ExitCancelListener(MenuAdapter adapter){
		 this.adapter = adapter;
	 }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		
	}
	
}
