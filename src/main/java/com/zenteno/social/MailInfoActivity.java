/*
 * Displays one mail message received as JSON in the "vo" extra. onCreate wires both top-bar
 * buttons to MailInfoClickListener and keeps a MailInfoHandler. populateMail then writes the
 * sender, title, time and content by walking fieldViewIds with the matching fieldKeys entry.
 */
package com.zenteno.social;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	信息界面
 */
public class MailInfoActivity extends MainActivity {
	Bundle savedState;
	Handler handler;
	String uid;
	JSONObject mailInfo;
	Button submitButton;
	/**控件*/ 
	private  Button menuButton;
	private final Map viewCache=new HashMap();
	/* views */
	boolean flag = false;
	View view = null;
	Dialog dialog = null;
	boolean replyOpen=false;
	String[] fieldKeys = {"fuid","title","curTime","content"};
	int[] fieldViewIds={R.id.uid,R.id.title,R.id.datetime,R.id.content};
	/** view mail */
	private void populateMail()throws JSONException{
		/** text view   */	
		for (int i = 0; i < fieldViewIds.length; i++) {
			TextView textView = (TextView) findViewById(fieldViewIds[i]);
			String field="";
			switch(fieldViewIds[i]){
			case R.id.uid:
				// The sender line mixes two sources, bundle.Attr.nickname and the top-level fuid:
				// nickname X with fuid 42 gives 发信人：X(42).
				JSONObject model= mailInfo.getJSONObject("bundle").getJSONObject("Attr");
				field="发信人："+model.getString("nickname")+"("+mailInfo.getString(fieldKeys[i])+")";
				break;
			case R.id.datetime:
				// Only the first ten characters of curTime are shown. A shorter value throws, and
				// the catch in onCreate stops filling the remaining fields.
				field=mailInfo.getString(fieldKeys[i]).substring(0,10);
				break;
			default:
				field=mailInfo.getString(fieldKeys[i]);	
				break;
			}
			// Every id in fieldViewIds must exist in the layout, because the text is set without a
			// null check.
			textView.setText(field);
			textView.setTextColor(Color.BLACK);
		 }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			 setContentView(R.layout.mail_info);
			 uid =AppConfig.userInfo.getString("uid");
			/**  top bar   */
			menuButton = (Button) this.findViewById(R.id.menuBtn);
			TextView titleBar =(TextView)this.findViewById(R.id.topbar_title);
			titleBar.setText("信息");
			menuButton.setOnClickListener(new MailInfoClickListener(this));
			submitButton = (Button) this.findViewById(R.id.menuBtn2);
			submitButton.setOnClickListener(new MailInfoClickListener(this));
			this.handler = new MailInfoHandler(this);
			mailInfo= new JSONObject(this.getIntent().getStringExtra("vo"));//取出信件信息
			this.populateMail();//填充界面
			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
}
