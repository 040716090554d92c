/*
 * Resolves HTML image sources as drawable resource ids of the given activity, for use with
 * Html.fromHtml.
 */
package com.zenteno.ui2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html图片: src为drawable资源id
 */
final class ActivityImageGetter implements Html.ImageGetter {

	final Activity activity;

	ActivityImageGetter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable getDrawable(String source) {
		Drawable drawable = activity.getResources().getDrawable(
				Integer.parseInt(source));
		// Without bounds the drawable would have zero size and would not show in the text.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}
}
