/*
 * Base activity for these screens: it keeps the screen on while shown and gives subclasses a
 * shared index and an image getter for inline images in HTML text.
 */
package com.zenteno.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;

public class MainActivity extends Activity {

	public int index = 0;
	public Html.ImageGetter imageGetter = new ActivityImageGetter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
