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
		// 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. Touch scrolling (1) skips the
		// refresh.
		if (scrollState == 0 || scrollState == 2) {

			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				final View item = owner.listView.getChildAt(i);
				final ImageView imageView = (ImageView) item
						.findViewById(R.id.ItemImage);
				final TextView tv = (TextView) item.findViewById(R.id.uid);
				if (tv != null) {
					// The cache is keyed by uid, so this relies on the uid view's tag holding the
					// uid. Rows with no matching entry keep their current image.
					final String image = (String) tv.getTag();

					final Drawable drawable = (Drawable) owner.avatarCache.get(image);
					if (drawable != null) {
						imageView.setImageDrawable(drawable);
					}
				}
			}
		}

	}
}
