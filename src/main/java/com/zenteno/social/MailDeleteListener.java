/*
 * Long-pressing a mail row opens a dialog whose delete view gets a MailDeleteConfirmListener
 * carrying that row's position and mail JSON; the dialog is stored on the owner so the confirm
 * listener can dismiss it.
 */
package com.zenteno.social;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenteno.ui2.R;

import org.json.JSONObject;

final class MailDeleteListener implements AdapterView.OnItemLongClickListener {
	
	final MailListView owner;
	
	MailDeleteListener(MailListView owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// The loading footer below the mails is no mail to delete.
		if (position >= owner.mails.size())
			return false;
		final JSONObject json = (JSONObject)owner.mails.get(position);
		AlertDialog.Builder builder  = new AlertDialog.Builder(owner.activity);
		View layout = View.inflate(owner.activity, R.layout.list_delview, null);
		builder.setView(layout);
		TextView del = (TextView)layout.findViewById(R.id.del);
		del.setOnClickListener(new MailDeleteConfirmListener(this,position,json));
		builder.setTitle("信息消息");
		// Returning true consumes the long press, so the list does not also fire an item click for
		// it.
		owner.dialog = builder.show();
		return true;
	}
	
}
