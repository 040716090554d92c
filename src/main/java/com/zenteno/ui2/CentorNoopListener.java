package com.zenteno.ui2;

import android.content.DialogInterface;

final class CentorNoopListener implements android.content.DialogInterface.OnClickListener {

	final SelfCentorActivity activity;
	
	CentorNoopListener(final SelfCentorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
