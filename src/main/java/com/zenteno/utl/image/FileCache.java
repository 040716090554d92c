/*
 * Saves streams to files under the external storage root and checks whether they exist, with all
 * paths relative to that root. getFileName returns the part of a url after its last slash, or the
 * whole string when the url has no slash.
 */
package com.zenteno.utl.image;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCache
{
	private String rootDir;
	
	public FileCache()
	{
		rootDir = Environment.getExternalStorageDirectory() + "/";
	}
	
	public static String getFileName(String url)
	{
		int index = url.lastIndexOf("/");
		return url.substring(index + 1);
	}
	
	public final void save(String path, String name, InputStream is)
	{
		File file = null;
		OutputStream os = null;
		try
		{
			File dirFile = new File(rootDir + path);
			dirFile.mkdirs();
			// path is joined to name directly, so it must end with a separator, as "/picture/"
			// does in LoadTask.
			String filePathName = path + name;	
           
			file = new File(rootDir + filePathName);
			file.createNewFile();
			os = new FileOutputStream(file);
			byte data[] = new byte[4096];
			int length = -1;
			while ((length = is.read(data)) != -1)
			{
				os.write(data, 0, length);
			}
			os.flush();
			os.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Closes and drops the empty or partial file, so that the next load downloads it again.
			try
			{
				if (os != null)
					os.close();
			}
			catch (Exception e)
			{
			}
			if (file != null)
				file.delete();
		}
	}
	public final boolean exists(final String path){
		File file = new File(rootDir + path);
		return file.exists();
	}
}
