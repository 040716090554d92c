/*
 * Adapts a list of map rows to grid cells, each a label followed by one value from its row.
 * getView inflates info_grid_item only when no recycled view is offered, and writes only into the
 * first given view id.
 */
package com.zenteno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenteno.ui2.R;

import java.util.List;
import java.util.Map;

/**
 * 会员属性网格适配器：每格显示 标签+值
 */
public final class InfoGridAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private String[] labels;
	private String[] keys;
	private int[] viewIds;

	public InfoGridAdapter(Context context, List items, String[] labels,
			String[] keys, int[] viewIds) {
		this.context = context;
		this.items = items;
		this.labels = labels;
		this.keys = keys;
		this.viewIds = viewIds;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.info_grid_item, parent, false);
		}
		// Label and key are both picked by row position: cell 2 shows labels[2] plus row 2's value
		// for keys[2], and a missing value prints as "null".
		Map item = (Map) items.get(position);
		((TextView) convertView.findViewById(viewIds[0])).setText(labels[position]
				+ item.get(keys[position]));
		return convertView;
	}
}
