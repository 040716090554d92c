package com.zenteno.ui2;

import android.content.DialogInterface;

final class ProfileCancelListener2 implements android.content.DialogInterface.OnClickListener {

	final SelfBaseActivity activity;
	
	ProfileCancelListener2(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
