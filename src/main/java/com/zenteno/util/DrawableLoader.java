/*
 * Downloads the resource at a URL on the calling thread and decodes it into a Drawable.
 */
package com.zenteno.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DrawableLoader {

	// 加载图片
	public static Drawable loadDrawable(String path)
			throws IOException {
		URL url = new URL(path);
		URLConnection conn = url.openConnection();
		InputStream is = conn.getInputStream();
		// Returns null when the bytes cannot be decoded as an image.
		Drawable d = Drawable.createFromStream(is, "src");
		is.close();
		return d;
	}
}
