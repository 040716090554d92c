/*
 * Receives profile screen messages. Code 6 shows an avatar looked up in the loader's image cache.
 * Code 12, sent by VersionCheckTask, offers a newer version.
 */
package com.zenteno.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zenteno.util.AppConfig;

final class ProfileHandler extends Handler {

	final ProfileLoader			loader;
	
	ProfileHandler(ProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 6:
				try {
					ImageView avatarView = (ImageView) loader.activity.findViewById(R.id.ItemImage);
					loader.bundle = msg.getData();
					// The bundle's img value is the cache key; if nothing is cached under it, the
					// view and AppConfig.avatar stay unchanged.
					Drawable avatar = loader.imageCache.get(loader.bundle
							.get("img"));
					if (avatar != null) {
						avatarView.setImageDrawable(avatar);
						AppConfig.avatar = avatar;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 12:
				loader.bundle = msg.getData();
				loader.bundle.getString("up");				
				String con = loader.bundle.getString("con");
				String url = loader.bundle.getString("url");				
				// The download URL goes to the confirm listener, which opens it and closes the
				// activity; the cancel button does nothing.
				Dialog alertDialog = new AlertDialog.Builder(loader.activity)
						.setTitle("发现新版本").setMessage(con)
						.setPositiveButton("确定", new UpdateConfirmListener(this, url))
						.setNegativeButton("取消", new UpdateCancelListener(this))
						.create();
				alertDialog.show();
				break;
		}
	}
}
