/*
 * Sends one fire-and-forget POST on whatever thread runs it; the JSON response is discarded and
 * failures are only printed.
 */
package com.zenteno.net;

import com.zenteno.util.HttpUtil;

import java.util.List;

public final class PostTask implements Runnable {
	List	params;
	String	url;

	public PostTask(String url, List params) {
		this.params = params;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			HttpUtil.postForJson(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
