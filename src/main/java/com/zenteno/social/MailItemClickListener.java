/*
 * Tapping a mail row animates it, marks it read if needed and opens its detail screen.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AdapterView;

import com.animation.view.ViewAnimationHelper;
import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class MailItemClickListener implements AdapterView.OnItemClickListener {
	
	final MailListView owner;
	
	MailItemClickListener(MailListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try {
			
			ViewAnimationHelper.with(view).reset();
			ViewAnimationHelper.with(view).start();
			
			JSONObject json = (JSONObject)owner.mails.get(position);
			
			// A remark of "0" is changed to "1" locally, the rows are rebuilt so the icon
			// switches, and the server is told by id on a PostTask thread; mails already read skip
			// this.
			if (json.getString("remark").equals("0")) {
				json.put("remark","1");
				
				owner.mails.set(position, json);
				
				MailListView.buildMailData(owner, owner.mailData);
				owner.adapter.notifyDataSetChanged();
				owner.totalCount = owner.adapter.getCount();
				
				
				List params = new ArrayList();
				params.add(new BasicNameValuePair("mailVO.id",json.getString("id")));
				new Thread(new PostTask("http://www.server.example/msg_show.action",params)).start();
			}
			
			// The detail screen opens from MailOpenDelayTask about one second later, carrying the
			// mail JSON as updated above.
			new Thread(new MailOpenDelayTask(owner,json.toString())).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
