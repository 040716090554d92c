/*
 * Opens the full-size image screen when the profile picture is tapped, passing img "1" and reusing
 * the loader's shared intent field.
 */
package com.zenteno.ui2;

import android.content.Intent;
import android.view.View;

final class ProfileImageClickListener implements View.OnClickListener {

	final ProfileLoader		loader;
	
	ProfileImageClickListener(ProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onClick(View v) {
		// 放大图片
		loader.intent = new Intent(loader.activity,
				ImageShowActivity.class);
		loader.intent.putExtra("img", "1");
		loader.activity.startActivity(loader.intent);
	}
}
