/*
 * Supplies the side-menu rows for a list view by turning the title and icon arrays into one map
 * per row. Each row shows its icon and text, a badge when its newAlerts entry is not "0", and a
 * highlighted background when selected. The activity, selectedIndex and selected flags are
 * package-visible. This lets the MenuItemClickListener created for each row in getView change the
 * selection and start screens.
 */
package com.zenteno.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuAdapter extends BaseAdapter {
	
	Activity activity;
	int selectedIndex;
	int count;
	/**
	 * menuTitles, menuIcons, newAlerts and menuTargets share the same row index and must have
	 * equal length; count comes from menuTitles, so a shorter array throws in initItems or
	 * getView.
	 */
	String[] menuTitles = new String[] {"积分获取", "征婚寻伴", "我的聊天", "好友列表", "邮件列表", "爱墙张贴", "修改资料",  "积分兑换", "会员升级", "云币充值", "关于云友", "切换用户", "退出应用"};
	int[] menuIcons = {R.drawable.icon, 
			R.drawable.menu_item1, R.drawable.menu_item2, R.drawable.menu_item3,  R.drawable.menu_item4, R.drawable.menu_item5, 
			R.drawable.menu_item6, R.drawable.menu_item7, R.drawable.menu_item8, R.drawable.menu_item9, 
			R.drawable.menu_item10, R.drawable.menu_item11, R.drawable.menu_item12};
	/**
	 * Public so other code can set a row's badge; any value other than "0" shows the badge on the
	 * next redraw.
	 */
	public String[] newAlerts = new String[] {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
	/**
	 * Maps each row to itself; for rows handled by the default branch, the value becomes the flags
	 * of the MainViewActivity intent.
	 */
	int[] menuTargets = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12};
	
	private LayoutInflater  inflater; 
	private List menuItems;   
	boolean[] selected;
	/**
	 * selectedIndex must lie in 0 to count-1, or initItems throws when it marks that row selected.
	 */
	public MenuAdapter(Activity activity,int selectedIndex){
		this.activity = activity;
		this.selectedIndex = selectedIndex;
		initItems();
	}
	
	private void initItems(){
		count = menuTitles.length;   
        Map map;   
        menuItems = new ArrayList();   
        selected = new boolean[count];
        
        for (int i = 0; i < count; i++) {   
            map = new HashMap();   
            // Stored as a boxed Integer; getView casts it back for setBackgroundResource.
            map.put("menuIcon", menuIcons[i]);   
            map.put("menuText", menuTitles[i]);   
            menuItems.add(map);
            selected[i] = false;
        }
        this.selected[selectedIndex] = true;    
        inflater = LayoutInflater.from(this.activity);
	}
	
	/**
	 * overridePendingTransition must follow startActivity so that the push animation applies to
	 * this transition.
	 */
	final void startMenuActivity(Intent intent){
		activity.startActivity(intent);
		//设置切换动画
        activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}
	
	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself; the row maps in menuItems are never handed out.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;   
        if (convertView == null) {   
            holder = new MenuViewHolder(this);   
            // Inflated only when no view is recycled; the holder caches the three child views in
            // the tag, so findViewById runs once per view.
            convertView = inflater.inflate(R.layout.menu_list_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.menuIcon);   
            holder.text = (TextView)convertView.findViewById(R.id.menuText);
            holder.alert = (ImageView)convertView.findViewById(R.id.newAlert);
            convertView.setTag(holder);   
        }else{   
            holder = (MenuViewHolder)convertView.getTag();   
        }
   
        holder.icon.setBackgroundResource((Integer)((Map)menuItems.get(position)).get("menuIcon"));   
        holder.text.setText((String)((Map)menuItems.get(position)).get("menuText"));
        // The badge scales from 0 past 1.5 back to 1 on both axes, and this restarts every time
        // the row is bound.
        if(!newAlerts[position].equals("0")){
        	holder.alert.setVisibility(View.VISIBLE);
        	android.animation.ObjectAnimator.ofFloat(holder.alert, "scaleX", new float[] { 0.0f, 1.5f,1.0f }).start();
        	android.animation.ObjectAnimator.ofFloat(holder.alert, "scaleY", new float[] { 0.0f, 1.5f,1.0f }).start();
        }else{
        	holder.alert.setVisibility(View.GONE);
        }
        if(selected[position]){
        	convertView.setBackgroundResource(R.drawable.menu_item_bg_sel);
        }else{
        	// Recycled views must be reset explicitly, or a reused row would keep another row's
        	// highlight.
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        
        // A new listener is attached on every bind, so it carries this row's position rather than
        // that of the row the view came from.
        convertView.setOnClickListener(new MenuItemClickListener(this,position));
        
        return convertView;
	}

}
