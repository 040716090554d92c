package com.zenteno.social;

import android.content.DialogInterface;

final class IgnoreClickListener3 implements DialogInterface.OnClickListener {
	final MemberListPage owner;

	IgnoreClickListener3(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
