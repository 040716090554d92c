/*
 * Runs off the UI thread, posts params to url, and parses the reply as a JSON array into the
 * owner's cities. On any failure it stores an empty array instead.
 */
package com.zenteno.social;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONArray;

public final class CityListLoader implements Runnable {
	final MemberListPage owner;
	List params;
	String url;

	public CityListLoader(MemberListPage page, String url, List params) {
		this.owner = page;
		this.params = params;
		this.url = url;
	}

	@Override
	public final void run() {
		try { 
			String json = HttpUtil.httpPost(url, params);
			owner.cities = new JSONArray(json);
		} catch (Exception e) {
			e.printStackTrace();
			// No cities: the wheel keeps only 不限.
			owner.cities = new JSONArray();
		}
		// Set on failure too: loadCities waits for it on the UI thread.
		owner.citiesReady = true;
	}
}
