/*
 * Builds the emoticon picker shown in a dialog by ChatClickListener. Although it extends View,
 * only createView is used: it inflates the chat_face layout and fills its GridView with one cell
 * per entry of AppConfig.faceResIds. It also sets a FaceClickListener that reaches the activity
 * through this panel.
 */
package com.zenteno.ui.chat;

import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情界面
 */
public final class FacePanel extends View {
	private View rootView;
	GridView faceGrid;

	String[] faceKeys = new String[] { "image" };
	int[] faceIds = new int[] { R.id.image };

	ChatActivity activity;

	public FacePanel(ChatActivity chatActivity) {
		super(chatActivity);
		activity = chatActivity;
	}

	/**
	 * Each map's "image" key holds a drawable resource id; the list keeps the order of faceResIds,
	 * which FaceClickListener relies on when it maps a grid position back to an id.
	 */
	private static void populateFaces(ArrayList<HashMap<String, Object>> items) {
		for (int i = 0; i < AppConfig.faceResIds.length; i++) {
			HashMap<String, Object> image = new HashMap<String, Object>();
			image.put("image", AppConfig.faceResIds[i]);
			items.add(image);
		}
	}

	public final View createView() {
		rootView = View.inflate(activity, R.layout.chat_face, null);
		faceGrid = (GridView) rootView.findViewById(R.id.gridview);

		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		populateFaces(items);

		// SimpleAdapter binds the "image" key of each map to the R.id.image view of
		// chat_face_item.
		SimpleAdapter adapter = new SimpleAdapter(activity, items,
				R.layout.chat_face_item, faceKeys, faceIds);
		faceGrid.setAdapter(adapter);
		faceGrid.setOnItemClickListener(new FaceClickListener(this));
		return rootView;
	}
}
