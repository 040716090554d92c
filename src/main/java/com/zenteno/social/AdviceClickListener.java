/*
 * Opens AdviceActivity from the about panel when the view with id bt1 is clicked, passing a title
 * made of a fixed label followed by the panel's uid; any other view id is ignored.
 */
package com.zenteno.social;

import android.content.Intent;
import android.view.View;

import com.zenteno.ui2.R;

final class AdviceClickListener implements View.OnClickListener {

	final AboutPanel owner;
	
	AdviceClickListener(AboutPanel ownerArg) {
		owner = ownerArg;
	}
	
	@Override
	public final void onClick(final View view) {
		switch(view.getId()){
		case R.id.bt1://意见反馈
			final Intent intent = new Intent(owner.activity, AdviceActivity.class);
			intent.putExtra("title", "意见反馈"+owner.uid);
			intent.setFlags(2);
			owner.activity.startActivity(intent);
			
			break;
		}
	}
}
