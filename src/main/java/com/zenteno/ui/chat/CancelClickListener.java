/*
 * Handles the negative button of the resend dialog: it does nothing, so the failed message stays
 * as it is and the dialog closes.
 */
package com.zenteno.ui.chat;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final MessageItemClickListener parent;

	CancelClickListener(MessageItemClickListener itemClickListener) {
		parent = itemClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消重发，不做任何处理
	}
}
