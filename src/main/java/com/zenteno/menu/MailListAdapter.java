/*
 * A SimpleAdapter whose row layout is fixed to mail_list_item; callers pass only the data rows and
 * the key-to-view mapping.
 */
package com.zenteno.menu;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.zenteno.ui2.R;

import java.util.List;
import java.util.Map;

/**
 * 邮件列表适配器
 */
public final class MailListAdapter extends SimpleAdapter {

	public MailListAdapter(Context context, List<? extends Map<String, ?>> data,
			String[] from, int[] to) {
		super(context, data, R.layout.mail_list_item, from, to);
	}
}
