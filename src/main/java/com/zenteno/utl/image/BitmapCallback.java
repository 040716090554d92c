/*
 * Receives a bitmap once an image load finishes, possibly null.
 */
package com.zenteno.utl.image;

import android.graphics.Bitmap;

public interface BitmapCallback
{
	public void onBitmapLoaded(Bitmap bitmap);
}
