/*
 * Loads older history when the user settles at the top of the chat list. onScroll records the
 * first visible position into the activity, and onScrollStateChanged reads it. At position 0 (the
 * header), dragging or flinging reveals the header, and stopping there starts a LoadMoreTask
 * thread. Any other position hides the header.
 */
package com.zenteno.ui.chat;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

final class ChatScrollListener implements OnScrollListener {
	final ChatActivity activity;

	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.activity.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.firstVisibleItem <= 0 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// For example, with 25 stored messages and 10 loaded, a stop at the top starts a load;
			// once loadedCount reaches 25 only the "no more data" toast appears.
			if (activity.loadedCount >= activity.totalCount) {
				Toast.makeText(activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
				activity.loadMoreView.setVisibility(View.GONE);
			} else {
				activity.loadMoreView.setVisibility(View.VISIBLE);
				new Thread(new LoadMoreTask(activity)).start();
			}
		} else if (activity.firstVisibleItem <= 0
				&& (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						|| scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
			activity.loadMoreView.setVisibility(View.VISIBLE);
		} else {
			activity.loadMoreView.setVisibility(View.GONE);
		}
	}
}
