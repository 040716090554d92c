/*
 * Reapplies cached avatars to the chat rows on screen when scrolling settles or flings. This
 * covers rows that were off screen when their AvatarLoader finished. Each row is matched by the
 * uid stored as the tag of its uid TextView, looked up in the page's avatarCache; onScroll does
 * nothing.
 */
package com.zenteno.social;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.ui2.R;

final class ChatListScrollListener implements AbsListView.OnScrollListener {
	final ChatListPage owner;

	ChatListScrollListener(ChatListPage ownerArg) {
		owner = ownerArg;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// Touch scrolling (SCROLL_STATE_TOUCH_SCROLL) skips the refresh.
		if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {

			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				final View item = owner.listView.getChildAt(i);
				final ImageView imageView = (ImageView) item
						.findViewById(R.id.ItemImage);
				final TextView uidView = (TextView) item.findViewById(R.id.uid);
				if (uidView != null) {
					final String uid = (String) uidView.getTag();

					// A row whose uid has no cached drawable keeps the image it already shows.
					final Drawable drawable = (Drawable) owner.avatarCache.get(uid);
					if (drawable != null) {
						imageView.setImageDrawable(drawable);
					}
				}
			}
		}

	}
}
