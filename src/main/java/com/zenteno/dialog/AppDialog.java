/*
 * A Dialog built with a caller-chosen theme resource; it keeps the Context it was built with in a
 * package-visible field and adds no behaviour of its own.
 */
package com.zenteno.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class AppDialog extends Dialog {
	Context	context;

	public AppDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
