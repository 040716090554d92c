/*
 * Confirms deletion of one mail from the long-press dialog: it closes the dialog, removes the mail
 * at the remembered position from the owner's list, rebuilds the rows and totalCount, then tells
 * the server by the mail's id on a PostTask thread. The local list changes before the request is
 * sent, whatever its outcome.
 */
package com.zenteno.social;

import android.view.View;

import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class MailDeleteConfirmListener implements View.OnClickListener {
	
	final MailDeleteListener parent;
	final int position ;
	final JSONObject json;
	
	MailDeleteConfirmListener(MailDeleteListener owner,int position,JSONObject json) {
		this.parent = owner;
		this.position = position;
		this.json = json;
	}

	@Override
	public final void onClick(View v) {
		try {
			parent.owner.dialog.dismiss();
			// 删除列表中记录
			parent.owner.mails.remove(position);
			MailListView.buildMailData(parent.owner, parent.owner.mailData);
			parent.owner.adapter.notifyDataSetChanged();
			parent.owner.totalCount = parent.owner.adapter.getCount();
			
			List params = new ArrayList();
			params.add(new BasicNameValuePair("mailVO.remark",json.getString("id")));
			params.add(new BasicNameValuePair("type","1"));
			new Thread(new PostTask("http://www.server.example/msg_delete_msg.action",params)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
