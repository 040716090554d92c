/*
 * Downloads an avatar image on a background thread and, on success, stores it in the shared
 * AppConfig.avatar, replacing whatever drawable was there.
 */
package com.zenteno.net;

import android.graphics.drawable.Drawable;

import com.zenteno.util.AppConfig;
import com.zenteno.util.DrawableLoader;

final class AvatarLoadTask implements Runnable {
	final LoginTask	loginTask;
	String			url;

	public AvatarLoadTask(LoginTask loginTask, String url) {
		this.loginTask = loginTask;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			// Backslashes become forward slashes, so a path written with backslashes still forms a
			// URL path.
			url = url.replace("\\", "/");
			Drawable d = DrawableLoader.loadDrawable(url);
			// A null result or any exception leaves the earlier avatar in place.
			if (d != null)
				AppConfig.avatar = d;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
