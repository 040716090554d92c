/*
 * Positive-button handler for the log-out dialog. It starts ZentenoActivity with the push
 * animation, passing "1" as the vo extra, then finishes the menu's activity.
 */
package com.zenteno.menu;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenteno.ui2.ZentenoActivity;

final class SwitchUserListener implements DialogInterface.OnClickListener {
	final MenuAdapter adapter;
	 SwitchUserListener(MenuAdapter adapter){
		 this.adapter = adapter;
	 }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(adapter.activity,ZentenoActivity.class);
		intent.putExtra("vo", "1");
		adapter.startMenuActivity(intent);
		adapter.activity.finish();
	}
	
}
