/*
 * Opens a delete dialog when a friend row is long-pressed. DeleteFriendListener receives the
 * position and the friend object. The dialog is stored in owner.dialog so that listener can
 * dismiss it. Returning true consumes the long press, so no normal click follows.
 */
package com.zenteno.social;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenteno.ui2.R;

import org.json.JSONObject;

final class FriendListLongClickListener implements AdapterView.OnItemLongClickListener{

	final FriendListView owner;

	FriendListLongClickListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// The loading footer below the friends is no friend to delete.
		if (position >= owner.friends.size())
			return false;
		JSONObject o = (JSONObject) owner.friends.get(position);
		AlertDialog.Builder b = new AlertDialog.Builder(owner.activity);
		View v = View.inflate(owner.activity, R.layout.list_delview, null);
		b.setView(v);
		TextView tv = (TextView) v.findViewById(R.id.del);
		tv.setText("删除好友");
		// The delete action hangs on the text view itself, not on a dialog button.
		tv.setOnClickListener(new DeleteFriendListener(this,position,o));
		b.setTitle("信息消息");
		owner.dialog = b.show();
		return true;
	}

}
