/*
 * Applies the wheel choice when the dialog's confirm button is pressed. The selected item's id
 * goes into the activity's data under key and is posted with the user's uid on a new thread. The
 * fields are then redrawn from the local data without waiting for the post.
 */
package com.zenteno.ui2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.wheel.widget.WheelView;
import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class OptionPickListener implements android.content.DialogInterface.OnClickListener {

	final SelfBaseActivity activity;
	final JSONArray items;
	final WheelView wheelView;
	final String key;
	
	OptionPickListener(SelfBaseActivity activity, JSONArray items, WheelView wheelView, String key) {
		super();
		this.activity = activity;
		this.items = items;
		this.wheelView = wheelView;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The wheel index points straight into items, so the wheel must list them in the same
			// order.
			JSONObject item = (JSONObject) items.get(wheelView.getCurrentItem());
			
			String name = item.getString("name");
			// Local data changes before the post starts, so showFields shows the new id even if
			// the post fails. A JSON error skips everything after it, the toast included.
			activity.data.put(key, item.getString("id"));
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			// For key "x" the form field is "userVO.x".
			NameValuePair idPair =  new BasicNameValuePair("userVO." + key,
					item.getString("id"));
			
			NameValuePair uidPair = new BasicNameValuePair(
					"userVO.uid",
					activity.data.getString("uid"));
			data.add(idPair);
			data.add(uidPair);
			new Thread(
					new PostTask("http://www.service.example/m1_updateUser.action", data))
					.start();

			activity.showFields();

			Toast.makeText(activity.getApplicationContext(), name,
					Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
