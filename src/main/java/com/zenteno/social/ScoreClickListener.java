/*
 * Handles the score screen: a radio click records the chosen index and unchecks the other radios.
 * The submit button sends the amount at that index, with a progress dialog shown while
 * SwitchIntegralTask runs.
 */
package com.zenteno.social;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RadioButton;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class ScoreClickListener implements View.OnClickListener {
	
	final IntegralPanel owner;
	
	ScoreClickListener(IntegralPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		int clickedId = v.getId();
		switch (clickedId) {
		case R.id.btn:
			List params = new ArrayList();
			params.add(new BasicNameValuePair("mobileType",owner.uid));
			// amounts and radioIds are parallel by index; selectedIndex is whatever the last radio
			// click set, or the panel's own value if none was clicked.
			params.add(new BasicNameValuePair("result",owner.amounts[owner.selectedIndex]+""));
			owner.dialog = ProgressDialog.show(
							owner.activity,
							null, "积分获取中，请稍后...");
			new Thread(new SwitchIntegralTask(owner,params)).start();
			break;
		default:
			for (int i = 0; i < owner.radioIds.length; i++) {
				if (owner.radioIds[i] != clickedId) {
					RadioButton rb = (RadioButton)owner.rootView.findViewById(owner.radioIds[i]);
					rb.setChecked(false);
				} else {
					owner.selectedIndex = i;
				}
			}
			break;
		}
	}

}
