/*
 * Worker run on the loader's pool: when the file is absent, it saves the image into the disk
 * cache's picture folder, then decodes the url's stream and posts the bitmap back through the
 * loader's handler.
 */
package com.zenteno.utl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenteno.util.AppConfig;

import java.io.IOException;
import java.io.InputStream;

final class LoadTask
implements Runnable
{

final ImageLoader loader;
final String url;
final BitmapCallback callback;

LoadTask(ImageLoader loader, String url, BitmapCallback callback)
{
    this.loader = loader;
    this.url = url;
    this.callback = callback;
}

@Override
public final void run()
{
    String name=""+FileCache.getFileName(url).hashCode();//图片名称
	String dir = AppConfig.appDir +"/picture/"; //规定图片存放文件位置
	FileCache filecache = new FileCache();
	if(!filecache.exists(dir + name)){
		try {
			InputStream is = UrlStreamFetcher.openStream(url);
			System.out.println("DownLoad--->"+is);
			filecache.save(dir, name, is);
			if (is != null)
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    // The bitmap is decoded from a fresh connection to the url, not from the saved file; a failed
    // connection gives a null stream.
    InputStream is = UrlStreamFetcher.openStream(url);
    final Bitmap bitmap = BitmapFactory.decodeStream(is);
    try {
        if (is != null)
            is.close();
    } catch (IOException e) {
    }
    
    loader.mainHandler.post(new DeliverTask(this, bitmap));
}
}
