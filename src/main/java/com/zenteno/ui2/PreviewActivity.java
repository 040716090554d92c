/*
 * Shows a confirmation preview of an image passed as encoded bytes in the "bitmap" extra, under
 * the title "头像确认", with a back button and a "完成" button that each get their own
 * PreviewClickListener.
 */
package com.zenteno.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PreviewActivity extends Activity {
	ImageView imageView;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		
		Button backBtn = (Button) findViewById(R.id.menuBtn);
		backBtn.setOnClickListener(new PreviewClickListener(this));
		
		Button finishBtn = (Button) findViewById(R.id.menuBtn2);
		finishBtn.setText("完成");
		finishBtn.setOnClickListener(new PreviewClickListener(this));
		
		TextView title = (TextView) findViewById(R.id.topbar_title);
		title.setText("头像确认");
		
		intent = getIntent();
		Bitmap bitmap = null;
		if( intent != null )
		{
			byte [] bytes = intent.getByteArrayExtra("bitmap");
			// decodeByteArray returns null when the bytes are not a decodable image, which leads
			// to the logged error below and an empty preview.
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		imageView = (ImageView) findViewById(R.id.preview);
		if(bitmap == null)
		{
			Log.e("11", "bitmap is NULL !");
		}else 
			 imageView.setImageBitmap(bitmap);
	}

}
