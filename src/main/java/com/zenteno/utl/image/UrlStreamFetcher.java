/*
 * Opens a url's HTTP response body as a stream, returning null when the url is malformed or the
 * connection fails.
 */
package com.zenteno.utl.image;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlStreamFetcher
{
	public static InputStream openStream(String spec)
	{
		InputStream is = null;
		try
		{
			URL url = new URL(spec);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return is;
	}
}
