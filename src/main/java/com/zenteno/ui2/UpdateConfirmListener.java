/*
 * Positive button of the new-version dialog: it opens the download URL with a view intent, then
 * finishes the profile activity.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final String			url;
	final ProfileHandler	handler;
	
	UpdateConfirmListener(ProfileHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The url arrives from VersionCheckTask with backslashes already removed.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		handler.loader.activity.startActivity(intent);
		handler.loader.activity.finish();
	}
}
