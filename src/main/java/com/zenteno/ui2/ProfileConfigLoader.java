/*
 * Fetches profile configuration on a background thread. It posts params to url, parses the reply,
 * and stores the JSON held as text under "result" in activity.config. loaded is set only after
 * config is assigned, and ProfileFieldsTask checks that flag.
 */
package com.zenteno.ui2;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

public final class ProfileConfigLoader implements Runnable {

	final SelfBaseActivity activity;

	List params;

	String url;
	
	public ProfileConfigLoader(SelfBaseActivity activity, String url, List params) {
		super();
		this.activity = activity;
		this.params = params;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String response = HttpUtil.httpPost(this.url, params);

			JSONObject json = new JSONObject(response);
			// Any failure here, parsing included, leaves loaded unchanged.
			activity.config = new JSONObject(json.getString("result"));
			activity.loaded = true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loaded or not, the main thread shows the fields or says that loading failed.
		activity.runOnUiThread(new ProfileFieldsTask(activity));
	}

}
