/*
 * Handles the profile screen's messages on its thread. Code 6 closes the loading dialog and fills
 * in the person's details. Code 3 carries the result string from PostRequestTask and either
 * reveals the contact info panel or shows that string as a toast.
 */
package com.zenteno.social;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenteno.ui2.R;

final class PersonInfoHandler extends Handler{
	final PersonInfoActivity activity;

	PersonInfoHandler(PersonInfoActivity activityArg) {
		activity = activityArg;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 6://请求数据
			try {
				activity.dialog.dismiss();
				activity.populatePersonInfo();
			} catch (final Exception e) {
				e.printStackTrace();
			}

			break;
			
		case 3://查看联系方式
			// Code 3 can arrive with no dialog open, because the add-friend and contact buttons
			// send requests without showing one.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.savedState = msg.getData();
			final String result = activity.savedState.getString("json");
			// Add-friend and contact replies share code 3, so an exact "1" from either reveals the
			// panel; any other value, including null, goes to the toast.
			if ("1".equals(result)){
				final LinearLayout info = (LinearLayout) activity
						.findViewById(R.id.info);
				info.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity.getApplicationContext(), result,
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}
}
