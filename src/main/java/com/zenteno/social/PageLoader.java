/*
 * Chooses which menu page to build from the flags of the activity's launching intent, creates that
 * page, and keeps its root view and menu button for the caller. Flag 6 instead starts
 * SelfCentorActivity with the user's JSON and finishes the current activity, returning whatever
 * view was built earlier, or null. Any flag without a case, including 5, falls back to the member
 * list. Call loadView before getButton, which otherwise returns null.
 */
package com.zenteno.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenteno.ui2.R;
import com.zenteno.ui2.SelfCentorActivity;

import org.json.JSONException;

import com.zenteno.util.AppConfig;

public final class PageLoader {
	private View view;

	private Button button;
	private Activity activity;

	public PageLoader(Activity activity) {
		this.activity = activity;
	}

	public final Button getButton() {
		return button;
	}

	/**
	 * 菜单页面项目加载器
	 */
	public final View loadView() {
		// Flags are compared as a whole int: the chat list is chosen only when getFlags() is
		// exactly 2, so 2 with any other bit set falls to the default case.
		switch (activity.getIntent().getFlags()) {
		case 0:
			PointsView pointsView = new PointsView(activity);
			view = pointsView.createView();
			button = pointsView.getMenuButton();
			break;
		case 1:
			MemberListPage memberListPage = new MemberListPage(activity);
			view = memberListPage.createView();
			button = memberListPage.getMenuButton();
			break;
		case 2:
			ChatListPage chatListPage = new ChatListPage(activity);
			view = chatListPage.createView();
			button = chatListPage.getMenuButton();
			break;
		case 3:
			FriendListView friendListView = new FriendListView(activity);
			view = friendListView.createView();
			button = friendListView.getMenuButton();
			break;
		case 4:
			MailListView mailListView = new MailListView(activity);
			view = mailListView.createView();
			button = mailListView.getMenuButton();
			break;
		case 6:
			try {
				Intent selfIntent = new Intent(activity, SelfCentorActivity.class);
				// userInfo goes in vo as its full JSON text, and its provinceList value is also
				// passed separately. A missing provinceList throws JSONException, so the activity
				// is neither started nor finished.
				selfIntent.putExtra("vo", AppConfig.userInfo
						.toString());
				selfIntent.putExtra("provinceList", AppConfig.userInfo.getString(
						"provinceList"));

				this.activity.startActivity(selfIntent);
				this.activity.overridePendingTransition(R.anim.push_in,
						R.anim.push_out);
				this.activity.finish();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 7:
			IntegralPanel integralPanel = new IntegralPanel(activity);
			view = integralPanel.createView();
			button = integralPanel.getMenuButton();
			break;
		case 8:
			VipUpgradeView vipUpgradeView = new VipUpgradeView(activity);
			view = vipUpgradeView.createView();
			button = vipUpgradeView.getMenuButton();
			break;
		case 9:
			RechargeView rechargeView = new RechargeView(activity);
			view = rechargeView.createView();
			button = rechargeView.getMenuButton();
			break;
		case 10:
			AboutPanel aboutPanel = new AboutPanel(activity);
			view = aboutPanel.inflateView();
			button = aboutPanel.getMenuButton();
			break;
		default:
			MemberListPage defaultPage = new MemberListPage(activity);
			view = defaultPage.createView();
			button = defaultPage.getMenuButton();
			break;
		}
		return view;
	}
}
