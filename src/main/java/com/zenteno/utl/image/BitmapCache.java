/*
 * Memory-then-disk lookup for downloaded images: the caller-supplied map holds soft references to
 * bitmaps keyed by url, and a miss reads the file under the app directory's picture folder, named
 * by the hash of the url's last path segment.
 */
package com.zenteno.utl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zenteno.util.AppConfig;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.Map;

public final class BitmapCache {
	private Map softCache;
	private Context context;
	private FileCache fileCache = new FileCache();

	public BitmapCache(Context context, Map softCache) {
		this.context = context;
		this.softCache = softCache;
	}

	public final Bitmap get(String url) {
		Bitmap bitmap = null;
		// The key test runs outside the lock; once a url is a key, its bitmap comes only from the
		// reference, so a reference that was cleared or holds null yields null with no further
		// disk read.
		if (softCache.containsKey(url))
			synchronized (softCache) {
				SoftReference ref = (SoftReference) softCache
						.get(url);
				if (ref != null) {
					bitmap = (Bitmap) ref.get();
				}
			}
		else {
			bitmap = loadFromDisk(url);
			softCache.put(url, new SoftReference(bitmap));
		}
		return bitmap;
	}

	/**
	 * 从SDcard缓存读取图片
	 */
	private static Bitmap loadFromDisk(String url) {

		String name = "" + FileCache.getFileName(url).hashCode();// 图片名称
		System.out.println("PicManager-->" + name);
		String rootDir = Environment.getExternalStorageDirectory() + ""; // SDCard根目录
		String dir = rootDir + AppConfig.appDir; // 文件存放目录
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(
					 dir + "/picture/" + name);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
