/*
 * Handles a long press on a chat list row by showing a dialog built from list_delview. The
 * dialog's del view gets a DeleteClickListener bound to that row's contact map and list position.
 */
package com.zenteno.social;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenteno.ui2.R;

import java.util.Map;

final class ChatListLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatListPage owner;

	ChatListLongClickListener(ChatListPage ownerArg) {
		owner = ownerArg;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		final Map item = (Map) owner.items.get(position);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);

		final View deleteView = View.inflate(owner.activity, R.layout.list_delview,
				null);
		builder.setView(deleteView);
		final TextView deleteButton = (TextView) deleteView.findViewById(R.id.del);
		deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
		builder.setTitle("信息消息");
		// The shown dialog is stored on the page so DeleteClickListener can dismiss it; returning
		// true consumes the long press.
		owner.dialog = builder.show();
		return true;
	}
}
