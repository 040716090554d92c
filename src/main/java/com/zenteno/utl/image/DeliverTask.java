/*
 * Runnable posted to the loader's handler; it hands the loaded bitmap to its task's callback.
 */
package com.zenteno.utl.image;

import android.graphics.Bitmap;

final class DeliverTask
implements Runnable
{

final Bitmap bitmap;
final LoadTask task;

DeliverTask(LoadTask task, Bitmap bitmap)
{
    this.task = task;
    this.bitmap = bitmap;
}

@Override
public final void run()
{
    task.callback.onBitmapLoaded(bitmap);
}
}
