/*
 * Dialog button that drops loaded members and cached avatar URLs, then requests a page again with
 * the current params and without resetting paging.
 */
package com.zenteno.social;

import android.content.DialogInterface;

final class ResetSearchListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;

	ResetSearchListener(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.pending.clear();
		owner.avatarUrls.clear();
		MemberListPage.requestPage(owner);
	}
}
