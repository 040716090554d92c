/*
 * Positive button of the incomplete-profile prompt: it opens the self-centre editor and passes the
 * full user JSON, its province list and the login name and password as extras.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;

final class ProfileConfirmListener implements DialogInterface.OnClickListener {

	final ProfileCompleteListener	parent;
	
	ProfileConfirmListener(ProfileCompleteListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The intent is stored in the loader's shared field and replaces any intent an earlier
			// click left there.
			parent.loader.intent = new Intent(parent.loader.activity, SelfCentorActivity.class);
			parent.loader.intent.putExtra("vo", parent.loader.userInfo.toString());
			// If the user JSON has no provinceList, getString throws and the editor is never
			// started.
			parent.loader.intent.putExtra("provinceList", parent.loader.userInfo.getString("provinceList"));
			parent.loader.intent.putExtra("u", parent.loader.activity.username);
			parent.loader.intent.putExtra("p", parent.loader.activity.password);
			parent.loader.activity.startActivityForResult(parent.loader.intent, R.id.bt1);
			parent.loader.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
