package com.zenteno.utl.image;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlStreamFetcher
{
	/**
	 * Returns the response body stream, or null when the URL is malformed or the connection fails.
	 */
	public static InputStream openStream(String url)
	{
		InputStream is = null;
		try
		{
			URL url2 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			is = conn.getInputStream();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return is;
	}
}
