/*
 * The callback given to ImageLoader by StringImageUtil.loadImage. When a bitmap arrives, it wraps
 * it in a BitmapDrawable and sets it on the captured ImageView.
 */
package com.zenteno.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenteno.utl.image.BitmapCallback;

final class BitmapImageViewCallback implements BitmapCallback {
    final ImageView imageView;

    BitmapImageViewCallback(ImageView iv) {
        imageView = iv;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the current image untouched.
        if (null != bitmap) {
            imageView.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }
}
