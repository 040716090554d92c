/*
 * Tracks the last visible row while scrolling and uses it in two ways. When scrolling goes idle or
 * flings, it loads avatars for the visible rows from avatarUrls. When the list reaches its end, it
 * either shows the pull hint, loads the next page, or reports that all mails are loaded.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

final class MailListScrollListener implements AbsListView.OnScrollListener {

	final MailListView owner;

	MailListScrollListener(MailListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: a first visible position of 3 with 5 visible gives 7, the last visible
		// position, which can be the footer.
		owner.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			for (int i = 0; i < owner.mailListView.getChildCount(); i++) {
				View convertView = owner.mailListView.getChildAt(i);
				ImageView img = (ImageView) convertView.findViewById(R.id.pic);
				TextView nick = (TextView) convertView
						.findViewById(R.id.nickname);
				if (nick != null) {
					String nickname = (String) nick.getText();
					String url = (String) owner.avatarUrls.get(nickname);
					if (url != null) {
						StringImageUtil.loadImage(url, img, owner.activity);
					}
				}
			}
		}

		// 可见的最后一个数等于总数多少个数时
		if (owner.lastVisibleIndex >= owner.totalCount
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// The footer was reached while idle: if totalCount already covers the server's
			// totalMails, paging stops and the footer hides; otherwise the next page is requested.
			if (owner.totalCount >= owner.totalMails) {
				Toast.makeText(owner.activity, "没有更多数据！", Toast.LENGTH_SHORT)
						.show();
				owner.footerView.setVisibility(View.GONE);
			} else {
				MailListView.loadNextPage(owner);
			}
		} else if (owner.lastVisibleIndex >= owner.totalCount
				&& (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
			owner.showLoadingFooter();
			TextView textView = (TextView) owner.footerView
					.findViewById(R.id.txt);
			textView.setText("  松手加载更多...");
		}

	}

}
