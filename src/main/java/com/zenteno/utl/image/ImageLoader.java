/*
 * Loads images by url. A bitmap found in the cache is returned and also passed to the callback at
 * once. Otherwise null is returned, and a LoadTask on a five-thread pool fetches the image and
 * later calls back through mainHandler.
 */
package com.zenteno.utl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
	
	Handler mainHandler;
	private Context context;
	private BitmapCache picCache;
	final Map memoryMap = new HashMap();
	private FileCache fileCache = new FileCache();
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	private UrlStreamFetcher urlFetcher = new UrlStreamFetcher();
	
	public ImageLoader(Context context)
	{
		// Handler() binds to the calling thread's looper, so the loader must be built on a looper
		// thread, such as the main thread, where callbacks then run.
		this.mainHandler = new Handler();
		this.context = context;
	}
	
	public final Bitmap load(String url, BitmapCallback callback)
	{
		Bitmap bitmap = null;
		try
		{
			picCache = new BitmapCache(context, memoryMap);
            bitmap = picCache.get(url);
            
            System.out.println("ImgLoader--->执行？？？  ");
            if (bitmap == null)
            {
            	System.out.println("ImgLoader--->什么时候执行");
                executor.submit(new LoadTask(this, url, callback));
            }
            else
            {
                callback.onBitmapLoaded(bitmap);
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

        return bitmap;
	}
}
