/*
 * Blocking network helpers. A GET reads the whole body as GBK text, two POSTs send GBK-encoded
 * form parameters through DefaultHttpClient and return the body as a string or a JSONObject, and a
 * DNS lookup returns a host's address. Each performs its I/O on the calling thread.
 */
package com.zenteno.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUtil {

    // 通过URL检索Web resource
    public static String httpGet(String path) {
        // Returned as-is after any exception, so callers cannot tell a failure from an empty body.
        String result = "";
        InputStream is = null;
        BufferedReader br = null;
        try {
            URL url = new URL(path);
            URLConnection uc = url.openConnection();
            uc.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            uc.setRequestProperty("Charset", "utf-8");
            is = uc.getInputStream();
            // Decoded as GBK whatever charset the server uses.
            br = new BufferedReader(new InputStreamReader(is, "gbk"));
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators, so lines are joined without newlines.
                result = result + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * 
     * @param url
     *            servlet路径
     * @param params
     *            参数集合
     * @throws IOException
     */
    public static String httpPost(String url, List<NameValuePair> params) throws IOException {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // EntityUtils.toString below uses the response's declared charset, falling back to
        // ISO-8859-1.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
                "GBK");
        HttpPost httppost = new HttpPost(url);
        httppost.setEntity(entity);
        HttpResponse response = httpclient.execute(httppost);
        // The status code is not checked; the body of any response is returned.
        return EntityUtils.toString(response.getEntity());
    }
    /**
     * 
     * @param url
     *            servlet路径
     * @param params
     *            参数集合
     * @throws IOException
     * @throws JSONException
     */
    public static JSONObject postForJson(String url, List<NameValuePair> params) throws IOException, JSONException {
    	DefaultHttpClient httpclient = new DefaultHttpClient();
    	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
    			"GBK");
    	HttpPost httppost = new HttpPost(url);
    	httppost.setEntity(entity);
    	HttpResponse response = httpclient.execute(httppost);
    	String result = EntityUtils.toString(response.getEntity());
        // Throws JSONException unless the body is a JSON object.
        return new JSONObject(result);
    }
    
    /**
	 * 取得主机IP
	 */
	public static String getHostIp(String host) throws UnknownHostException {
		InetAddress address = null;
		try {
			address = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Rethrown after printing, so address is non-null below.
			throw e;
		}
		return address.getHostAddress();
	}

}
