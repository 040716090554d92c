/*
 * Checks the loaded flag set by the loader thread; when it is set, showFields runs and any
 * exception is only logged, so a failing field does not crash the main thread.
 */
package com.zenteno.ui2;

import android.widget.Toast;

/**
 * Runs on the main thread once ProfileConfigLoader is done: shows the fields, or a toast when the config
 * did not load.
 */
final class ProfileFieldsTask implements Runnable {

	final SelfBaseActivity activity;

	ProfileFieldsTask(SelfBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.loaded) {
			Toast.makeText(activity, "载入失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			activity.showFields();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
