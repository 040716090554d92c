package com.zenteno.ui2;

import android.app.Activity;
import android.view.View;

final class PreviewClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	PreviewClickListener(final PreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		int id = v.getId();

		switch (id) {
		case R.id.menuBtn:
			this.activity.finish();

			break;

		case R.id.menuBtn2:
			this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
			this.activity.finish();

			break;

		}
	}

}
