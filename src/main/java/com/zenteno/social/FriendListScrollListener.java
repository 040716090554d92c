/*
 * Drives photo refresh and paging for the friend list. onScroll records the last visible position.
 * When scrolling flings or stops, each visible row's photo is reloaded from imageUrls, using the
 * tag on its nickname view as the key. Once the last visible position reaches totalCount,
 * releasing the list either loads the next page through FriendsLoadTask or reports that all
 * serverTotal friends are shown. Dragging only shows the release hint.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class FriendListScrollListener implements AbsListView.OnScrollListener {

	final FriendListView owner;

	FriendListScrollListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		// For example, first position 10 with 8 visible gives 17. Because the footer sits after
		// the friend rows, lastVisible equals totalCount once the footer is on screen.
		owner.lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) {
			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				View v = owner.listView.getChildAt(i);
				ImageView img = (ImageView) v.findViewById(R.id.ItemImage);
				TextView nickView = (TextView) v.findViewById(R.id.nickname);
				if (nickView != null) {
					// The tag is used as the key under which ImageLoadTask stored the URL.
					String user = (String) nickView.getTag();
					String url = (String) owner.imageUrls.get(user);
					StringImageUtil.loadImage(url,img,owner.activity);
				}
			}
		}
		if (owner.lastVisible >= owner.totalCount && scrollState == SCROLL_STATE_IDLE) {
			// For example, with serverTotal 25 and 25 rows loaded, the footer is hidden and no
			// request is made.
			if (owner.totalCount >= owner.serverTotal) {
				Toast.makeText(owner.activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
				owner.footerView.setVisibility(View.GONE);
			} else {
				owner.showFooter();
				TextView tv = (TextView) owner.footerView.findViewById(R.id.txt);
				tv.setText("  玩命加载中...");
				List params = new ArrayList();
				params.add(new BasicNameValuePair("mobileType", owner.uid));
				// pageIndex starts at 1 and FriendsLoadTask raises it after each reply, so this
				// asks for the page after the last one fetched.
				params.add(new BasicNameValuePair("friendVO.pageid",owner.pageIndex + ""));
				params.add(new BasicNameValuePair("friendVO.tuid", owner.uid));
				new Thread(new FriendsLoadTask(owner,params)).start();
			}
		}else if(owner.lastVisible >= owner.totalCount&& (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING)){
			owner.showFooter();
			TextView tv = (TextView) owner.footerView.findViewById(R.id.txt);
			tv.setText("  松手加载更多...");
		}
	}

}
