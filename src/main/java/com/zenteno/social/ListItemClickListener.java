/*
 * On a row tap, restarts the row's animation and stores the row's avatar drawable in
 * AppConfig.currentPhoto. It then starts a DelayedOpenTask with that member's JSON, so the detail
 * screen opens about a second later.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.animation.view.ViewAnimationHelper;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import org.json.JSONObject;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MemberListPage owner;

	ListItemClickListener(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try {
			ViewAnimationHelper.with(view).reset();
			ViewAnimationHelper.with(view).start();
			ImageView img = (ImageView) view.findViewById(R.id.ItemImage);
			AppConfig.currentPhoto = img.getDrawable();
			// position is used directly as an index into pending, which holds the members in row
			// order.
			JSONObject vo = (JSONObject) owner.pending.get(position);
			Thread open = new Thread(new DelayedOpenTask(owner, vo.toString()));
			open.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
