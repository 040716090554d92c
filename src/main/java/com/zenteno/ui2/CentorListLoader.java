package com.zenteno.ui2;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONArray;

public final class CentorListLoader implements Runnable {

	final SelfCentorActivity activity;

	List params;

	String url;
	
	public CentorListLoader(SelfCentorActivity activity, String url, List params) {
		super();
		this.activity = activity;
		this.params = params;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String returnStr = HttpUtil.httpPost(this.url, params);

			activity.cities = new JSONArray(returnStr);
			activity.cityLoaded = true;
			
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the list is empty, and loadCities stops waiting.
			activity.cities = new JSONArray();
			activity.cityLoaded = true;
		}
	}

}
