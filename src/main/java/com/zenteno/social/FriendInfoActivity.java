/*
 * Displays a friend's profile and lets the user answer that friend's verification request.
 * onCreate parses the intent's "vo" extra into friendInfo, then populateFields fills the layout by
 * walking fieldViewIds and fieldKeys in step. The click listeners and FriendInfoHandler receive
 * this activity. sendVerifyResult posts the chosen answer on a background thread, shows a toast,
 * and hands control to returnToMainView, which reopens MainViewActivity and closes this screen.
 */
package com.zenteno.social;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.net.PostTask;
import com.zenteno.util.AppConfig;
import com.zenteno.util.GenderUtil;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	好友信息界面
 */
public class FriendInfoActivity extends MainActivity {
	/** variables */
	Bundle savedState;
	Handler handler;
	String uid;
	JSONObject friendInfo;
	/**Intent*/
	Intent launchIntent;
	/**控件*/
	EditText contentInput;
	EditText titleInput;
	private  Button menuButton;
	/* fields */
	boolean flag = false;
	View view = null;
	Dialog dialog = null;
	int[] titleIds = {R.id.title
	};
	/**
	 * Index i of fieldKeys is the JSON key for the view at index i of fieldViewIds, so both arrays
	 * must keep the same length and order. The curcity and oldcity entries are never read as keys;
	 * those cases build their text from province and city keys instead.
	 */
	String[] fieldKeys = {"uid","nickname","birth","sex","curcity","oldcity","marryStatus","age","popularity","findGoal","declaration",
			"constellation","interests","graduatedFrom","telphone","qq","address","email"};
	int[] fieldViewIds = {R.id.uid,R.id.nickname,R.id.birth,R.id.sex,R.id.curcity,R.id.oldcity,R.id.marryStatus,R.id.age,R.id.popularity,
			R.id.findGoal,R.id.declaration,R.id.constellation,R.id.interests,R.id.graduatedFrom,R.id.telphone,R.id.qq,R.id.address,R.id.email};
	int[] buttonIds = {R.id.bt1,R.id.bt2,R.id.bt3,R.id.bt4,R.id.bt5,R.id.bt6
	};
	/**  populate Fields */
	final void populateFields()throws JSONException{
		ImageView itemImage=(ImageView)this.findViewById(R.id.ItemImage); 
		itemImage.setImageDrawable(com.zenteno.util.AppConfig.currentPhoto);//显示用户头像
		itemImage.setOnClickListener(new FriendInfoClickListener(this));
		Button button;
		for (int i=0;i<buttonIds.length;i++){
			button=(Button)this.findViewById(buttonIds[i]);
			button.setOnClickListener(new FriendInfoClickListener(this));
		}
		LinearLayout hiddenPanel=null;
		// A value of "1" hides the not-verified panel and anything else hides the verified one, so
		// exactly one of the two stays visible. A missing isverify key throws and stops
		// population.
		String verify=friendInfo.getString("isverify");
		if("1".equals(verify))
			hiddenPanel=(LinearLayout)this.findViewById(R.id.notverify);
		else
			hiddenPanel=(LinearLayout)this.findViewById(R.id.isverify);
		hiddenPanel.setVisibility(android.view.View.GONE);
		for (int i = 0; i < fieldViewIds.length; i++) {
			TextView textView = (TextView) findViewById(fieldViewIds[i]);
			String field="";
			switch(fieldViewIds[i]){
			case R.id.uid:
				field="ID："+friendInfo.getString(fieldKeys[i]);
				break;
			case R.id.nickname:
				field="昵称："+friendInfo.getString(fieldKeys[i]);
				break;
			case R.id.sex:
				// The raw sex value is shown as text and, together with the friend's vipLevel,
				// picks the icon drawn to its left; the icon's bounds are widened and heightened
				// by 2 pixels.
				field=friendInfo.getString(fieldKeys[i]);
				Drawable drawable=getResources().getDrawable(GenderUtil.getAvatarResId(friendInfo.getString("vipLevel"),field));
			    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()+2, drawable.getIntrinsicHeight()+2);
			    textView.setCompoundDrawables(drawable, null, null, null);
				break;
			case R.id.curcity:
				// Two keys are joined here: currentProvince A and currentCity B give 所在城市：A-B.
				field="所在城市："+friendInfo.getString("currentProvince")+"-"+friendInfo.getString("currentCity");
				break;
			case R.id.age:
				field=friendInfo.getString(fieldKeys[i])+"岁";
				break;
			case R.id.birth:
				field="生日："+friendInfo.getString(fieldKeys[i]);
				break;
			case R.id.marryStatus:
				field="婚姻状况："+friendInfo.getString(fieldKeys[i]);
				break;
			case R.id.oldcity:
				field="故乡："+friendInfo.getString("homeProvince")+"-"+friendInfo.getString("homeCity");
				break;
			case R.id.popularity:
				field="人气："+friendInfo.getString(fieldKeys[i])+"℃";
				break;
			case R.id.findGoal:
				field="交友目的："+friendInfo.getString(fieldKeys[i]);
				break;
			default:
				field=friendInfo.getString(fieldKeys[i]);	
				break;
			}
		// A view id missing from the layout only skips the text. The JSON value has already been
		// read, so a missing key still throws.
		if(textView!=null){
			textView.setText(field);
			textView.setTextColor(Color.BLACK);
			}
	    }
	 }
	/** 提交好友验证结果 */
	static void sendVerifyResult(FriendInfoActivity activity, int result) {
		// Result 1, 2 or 3 chooses both the posted result code and the toast text; any other value
		// adds no result parameter. The friend's fid and the current uid, sent as mobileType, are
		// always included.
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String message = null;
			switch(result){
			case 1:
				params.add(new BasicNameValuePair("result", "1"));
				message="成功【通过并加为好友】";
				break;
			case 2:
				params.add(new BasicNameValuePair("result", "2"));
				message="成功【通过验证】";
				break;
			case 3:
				params.add(new BasicNameValuePair("result", "3"));
				message="成功【拒绝此人】";
				break;
			default:
				break;
			}
			params.add(new BasicNameValuePair("friendVO.id", activity.friendInfo.getString("fid")));
			params.add(new BasicNameValuePair("mobileType", activity.uid));
			// The request runs on its own thread with no callback, so the toast and the return to
			// the main view do not wait for the server.
			new Thread(new PostTask("http://www.friend-site.example/mmb_verifyFriends.action", params)).start();
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			activity.returnToMainView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sleeps the calling thread for one second, then starts MainViewActivity with flags 3, which
	 * that activity passes to its MenuAdapter. It then finishes this activity so back does not
	 * return here.
	 */
	final void returnToMainView() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent actIntent = new Intent();
		actIntent.setClass(this, MainViewActivity.class);
		actIntent.setFlags(3);
		this.startActivity(actIntent);
		overridePendingTransition(R.anim.push_in, R.anim.push_out);
		this.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.friend_info);
			uid = AppConfig.userInfo.getString("uid"); 
			/**  top bar   */
			menuButton = (Button) this.findViewById(R.id.menuBtn);
			TextView titleView =(TextView)this.findViewById(R.id.topbar_title);
			titleView.setText("好友信息");
			Button profileButton=(Button) this.findViewById(R.id.menuBtn2);
			profileButton.setBackgroundResource(R.drawable.m_user);
			profileButton.setText("");
			profileButton.setOnClickListener(new FriendInfoClickListener(this));
			menuButton.setOnClickListener(new FriendInfoClickListener(this));
			this.handler = new FriendInfoHandler(this);
			// friendInfo must be set before populateFields runs. A missing or malformed extra
			// throws into the catch below and leaves the screen unfilled.
			friendInfo= new JSONObject(this.getIntent().getStringExtra("vo"));//取出好友信息
			this.populateFields();//填充界面
			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
}
