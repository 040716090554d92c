/*
 * Drives lazy avatar loading and paging for the member list. onScroll keeps lastVisible current,
 * and when scrolling stops or flings, visible rows get their cached avatars. When the last row is
 * reached, it either stops at the server's total, asks before going past 50 loaded rows, or
 * requests the next page.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final MemberListPage owner;

	ListScrollListener(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row: 10 rows shown from position 40 give 49.
		owner.lastVisible = firstVisibleItem + visibleItemCount - 1;// 当前所在位置
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING) {
			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				View child = owner.listView.getChildAt(i);
				ImageView imageView = (ImageView) child
						.findViewById(R.id.ItemImage);
				TextView nickView = (TextView) child.findViewById(R.id.nickname);
				if (nickView != null) {
					// The nickname view's tag holds the uid that keys avatarUrls.
					String name = (String) nickView.getTag();
					String img = (String) owner.avatarUrls.get(name);
					if (img != null) {
						StringImageUtil.loadImage(img, imageView, owner.activity);
					}
				}
			}
		}

		// Only releasing at the end loads more; dragging or flinging there just shows the
		// release-to-load hint.
		if (owner.lastVisible >= owner.totalCount
				&& scrollState == SCROLL_STATE_IDLE) {
			if (owner.totalCount >= owner.serverTotal) {
				Toast.makeText(owner.activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
				owner.footerView.setVisibility(View.GONE);
			} else{
				if(owner.totalCount>=50)
					MemberListPage.showPagingDialog(owner);
				else
					MemberListPage.requestPage(owner);
			}
		} else if (owner.lastVisible >= owner.totalCount
				&& (scrollState == SCROLL_STATE_TOUCH_SCROLL
						|| scrollState == SCROLL_STATE_FLING)) {
			owner.showLoading();
			((TextView) owner.footerView.findViewById(R.id.txt))
					.setText("  松手加载更多...");
		}
	}
}
