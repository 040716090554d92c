/*
 * Positive-button handler for the exit dialog. It finishes the menu's activity, stops AppService
 * through an explicit intent, and then ends the process.
 */
package com.zenteno.menu;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenteno.server.AppService;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MenuAdapter adapter;
	 ExitConfirmListener(MenuAdapter adapter){
		 this.adapter = adapter;
	 }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		adapter.activity.finish();
		Intent serviceIntent = new Intent(adapter.activity, AppService.class);
		adapter.activity.stopService(serviceIntent);
		// Runs last, after finish and the service stop request have both been issued.
		System.exit(0);
		
	}
	
}
