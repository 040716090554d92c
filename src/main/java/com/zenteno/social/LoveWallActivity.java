/*
 * Shows the love-wall screen for a member passed as JSON in the "vo" extra. onCreate sets the
 * layout and top bar and parses friendInfo. populateWall then attaches a LoveWallClickListener to
 * each of the twelve photo views and writes the nickname. The menu and submit buttons use the same
 * listener type, and LoveWallHandler receives this activity.
 */
package com.zenteno.social;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	爱墙宣言界面
 */
public class LoveWallActivity extends MainActivity {
	Bundle savedState;
	Handler handler;
	String uid;
	JSONObject friendInfo;
	Button submitButton;
	/**控件*/ 
	private  Button menuButton;
	private final Map viewCache=new HashMap();
	/* views */
	boolean flag = false;
	View view = null;
	Dialog dialog = null;
	boolean loaded=false;
	int photoIndex=0;
	int[] photoIds={R.id.img0,R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5,R.id.img6,R.id.img7,R.id.img8,R.id.img9,R.id.img10,R.id.img11};
	/**
	 * fieldKeys and nickIds pair up by index, so adding a text field means adding an entry to both
	 * arrays.
	 */
	String[] fieldKeys = {"nickname"};
	int[] nickIds={R.id.nick};
	/** view wall   */
	private void populateWall()throws JSONException{
		/** image view   */
			for (int i = 0; i < photoIds.length; i++) {
				ImageView imageView = (ImageView) this.findViewById(photoIds[i]);
				imageView.setOnClickListener(new LoveWallClickListener(this));
				}
		/** text view   */	
		for (int i = 0; i < nickIds.length; i++) {
			TextView textView = (TextView) findViewById(nickIds[i]);
			String field=friendInfo.getString(fieldKeys[i]);
			textView.setText(field);
			textView.setTextColor(Color.BLACK);
			// Each filled view requests focus in turn, so the last one filled keeps it.
			textView.requestFocus();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.love_wall);
			uid = AppConfig.userInfo.getString("uid");
			/**  top bar   */
			menuButton = (Button) this.findViewById(R.id.menuBtn);
			TextView titleView =(TextView)this.findViewById(R.id.topbar_title);
			titleView.setText("爱墙宣言");
			menuButton.setOnClickListener(new LoveWallClickListener(this));
			submitButton = (Button) this.findViewById(R.id.menuBtn2);
			submitButton.setText("提交");
			submitButton.setOnClickListener(new LoveWallClickListener(this));
			this.handler = new LoveWallHandler(this);
			// Parsing must happen before populateWall, which reads friendInfo. Any failure is only
			// printed and leaves the wall without photo listeners or a nickname.
			friendInfo= new JSONObject(this.getIntent().getStringExtra("vo"));//取出好友信息
			this.populateWall();//填充界面
			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
}
