/*
 * Shows another member's profile, passed as JSON in the "vo" extra, with action buttons whose cost
 * labels depend on the current user's VIP level. populatePersonInfo wires the photo and four
 * buttons to PersonInfoClickListener and fills the text fields by walking fieldViewIds with
 * fieldKeys. It then builds a grid of ten attributes through fillInfoGrid and InfoGridAdapter.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.adapter.InfoGridAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.util.GenderUtil;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	会员信息界面
 */
public class PersonInfoActivity extends MainActivity {
	/** variables */
	Bundle savedState;
	Handler handler;
	String uid;
	JSONObject personInfo;
	/**Intent*/
	Intent launchIntent;
	/**控件*/
	EditText contentInput;
	EditText titleInput;
	GridView gridView;
	private  Button menuButton;
	private final Map viewCache=new HashMap();
	/* fields */
	boolean flag = false;
	View view = null;
	Dialog dialog = null;
	/**
	 * infoLabels and infoKeys pair up by index, ten entries each, and the adapter receives both.
	 */
	String[] infoLabels = new String[] { "身高：","体重：","血型：","职业：","住房：","收入：","车辆：","吸烟：","喝酒：","体型：" };
	String[] infoKeys = new String[] {"height","weight","bloodType","profession","housing","income","car","smoke","wine","habitus"};
	int[] titleIds = {R.id.title
	};
	/**
	 * Index i of fieldKeys names the JSON value for view i of fieldViewIds. The curcity and
	 * oldcity cases instead combine province and city keys.
	 */
	String[] fieldKeys = {"uid","nickname","birth","sex","curcity","oldcity","marryStatus","age","popularity","findGoal","declaration",
			"constellation","interests","graduatedFrom","telphone","qq","address","email"};
	int[] fieldViewIds = {R.id.uid,R.id.nickname,R.id.birth,R.id.sex,R.id.curcity,R.id.oldcity,R.id.marryStatus,R.id.age,R.id.popularity,
			R.id.findGoal,R.id.declaration,R.id.constellation,R.id.interests,R.id.graduatedFrom,R.id.telphone,R.id.qq,R.id.address,R.id.email};
	/**  populate Fields */
	final void populatePersonInfo()throws JSONException{
		ImageView itemImage=(ImageView)this.findViewById(R.id.ItemImage); 
		itemImage.setImageDrawable(AppConfig.currentPhoto);//显示用户头像
		itemImage.setOnClickListener(new PersonInfoClickListener(this));
		// This vipLevel belongs to the logged-in user, not the viewed member. Level 1 leaves the
		// mail button plain and appends (-10积分) to contact; level 3 appends nothing; any other
		// level appends (-3积分) to mail and (-20积分) to contact.
		String vipLevel=AppConfig.userInfo.getString("vipLevel");
		Button addFriendButton=(Button)this.findViewById(R.id.bt1);
		addFriendButton.setOnClickListener(new PersonInfoClickListener(this));
		Button mailButton=(Button)this.findViewById(R.id.bt2);
		if(!("1".equals(vipLevel)||"3".equals(vipLevel)))
		mailButton.append("(-3积分)");
		mailButton.setOnClickListener(new PersonInfoClickListener(this));
		Button contactButton=(Button)this.findViewById(R.id.bt3);
		if("1".equals(vipLevel))
			contactButton.append("(-10积分)");
		else if(!"3".equals(vipLevel))
		contactButton.append("(-20积分)");
		contactButton.setOnClickListener(new PersonInfoClickListener(this));
		Button reportButton=(Button)this.findViewById(R.id.bt4);
	    reportButton.setOnClickListener(new PersonInfoClickListener(this));
		for (int i = 0; i < fieldViewIds.length; i++) {
			TextView textView = (TextView) findViewById(fieldViewIds[i]);
			String field="";
			switch(fieldViewIds[i]){
			case R.id.uid:
				field="ID："+personInfo.getString(fieldKeys[i]);
				break;
			case R.id.nickname:
				field="昵称："+personInfo.getString(fieldKeys[i]);
				break;
			case R.id.sex:
				field=personInfo.getString(fieldKeys[i]);
				// The icon uses the viewed member's own vipLevel together with the raw sex text;
				// its bounds grow by 2 pixels each way.
				Drawable drawable=getResources().getDrawable(GenderUtil.getAvatarResId(personInfo.getString("vipLevel"),field));
                drawable.setBounds(0, 0,drawable.getIntrinsicWidth()+2, drawable.getIntrinsicHeight()+2);
                textView.setCompoundDrawables(drawable, null, null, null);
				break;
			case R.id.curcity:
				field="所在城市："+personInfo.getString("currentProvince")+"-"+personInfo.getString("currentCity");
				break;
			case R.id.age:
				field=personInfo.getString(fieldKeys[i])+"岁";
				break;
			case R.id.birth:
				field="生日："+personInfo.getString(fieldKeys[i]);
				break;
			case R.id.marryStatus:
				field="婚姻状况："+personInfo.getString(fieldKeys[i]);
				break;
			case R.id.oldcity:
				field="故乡："+personInfo.getString("homeProvince")+"-"+personInfo.getString("homeCity");
				break;
			case R.id.popularity:
				field="人气："+personInfo.getString(fieldKeys[i])+"℃";
				break;
			case R.id.findGoal:
				field="交友目的："+personInfo.getString(fieldKeys[i]);
				break;
			default:
				field=personInfo.getString(fieldKeys[i]);	
				break;
			}
			// Every id in fieldViewIds must exist in the layout, since no null check guards this
			// call.
			textView.setText(field);
			textView.setTextColor(Color.BLACK);
	    }
		gridView=(GridView)this.findViewById(R.id.gridView);
		 ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
		 // Grid data is filled before the adapter is built. The adapter also receives infoLabels,
		 // infoKeys and titleIds.
		 fillInfoGrid(items);//填充网格数据
		 InfoGridAdapter adapter = new InfoGridAdapter(
				 this,
				 items, 
                 infoLabels, 
                 infoKeys, 
                 this.titleIds);
		 gridView.setAdapter(adapter);
	}
	/**
	 * 填充会员属性grid
	 * @param items
	 * @throws JSONException 
	 */
	private void fillInfoGrid(ArrayList<HashMap<String, String>> items) throws JSONException{
		HashMap<String, String> item = new HashMap<String, String>();
		String itemValue="";
		for(int i=0;i<this.infoKeys.length;i++){
			itemValue="";
			if(infoKeys[i].equals("city"))
				itemValue=personInfo.getString("currentProvince")+"-"+personInfo.getString("currentCity");
			else if(infoKeys[i].equals("age"))
				itemValue=personInfo.getString("age")+"岁";
			else
				itemValue=personInfo.getString(infoKeys[i]);
			// Each value is read straight from personInfo, so a missing key throws and leaves the
			// grid unbuilt. The same map instance is added on every pass, so items ends up holding
			// ten references to one map that contains all ten keys.
			item.put(infoKeys[i], itemValue);
			items.add(item);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before content is set, as the platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.person_info);
			uid = AppConfig.userInfo.getString("uid"); 
			/**  top bar   */
			menuButton = (Button) this.findViewById(R.id.menuBtn);
			TextView titleBar =(TextView)this.findViewById(R.id.topbar_title);
			titleBar.setText("会员信息");
			menuButton.setOnClickListener(new PersonInfoClickListener(this));
			this.handler = new PersonInfoHandler(this);
			// personInfo must be parsed before populatePersonInfo reads it. A missing or malformed
			// extra is only printed and leaves the screen unfilled.
			personInfo= new JSONObject(this.getIntent().getStringExtra("vo"));//取出会员信息
			//填充界面 
			this.populatePersonInfo();
			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
}
