/*
 * Inserts the tapped emoticon into the chat editor as an inline image.
 */
package com.zenteno.ui.chat;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

final class FaceClickListener implements AdapterView.OnItemClickListener {
	final FacePanel panel;

	FaceClickListener(FacePanel facePanel) {
		panel = facePanel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int resId = AppConfig.faceResIds[position];
		EditText editor = (EditText) panel.activity.findViewById(R.id.text_editor);
		String html = "<img src='" + resId + "'/>";
		// The grid position is used as an index into AppConfig.faceResIds, the same array
		// FacePanel fills the grid from. The resource id becomes the img src, and the activity's
		// imageGetter turns it back into a drawable.
		editor.append(Html.fromHtml(html, panel.activity.imageGetter, null));
	}
}
