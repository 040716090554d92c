/*
 * Builds and wires the coin recharge page for a host activity. createView inflates the recharge
 * layout, sets the title, creates the RechargeHandler, reads the user id from AppConfig.userInfo,
 * and attaches a RechargeClickListener to each amount radio and to the btn and bt1 buttons. The
 * listener reads contentView, radioIds, amounts, uid and activity from this object, so createView
 * must run before any click can be handled.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RechargeView {
    private final Map params = new HashMap();

    boolean loaded = false;

    String uid;
    Intent intent;
    View contentView = null;
    Activity activity;
    Handler handler;
    Dialog progressDialog = null;
    Bundle data;

    List items = new ArrayList();
    int index = 0;


    /**
     * Parallel to amounts: the radio at index i stands for amounts[i], so radio5 at index 3 means
     * 50, and radioP1's 0 marks the custom amount entered in edTxt.
     */
    int[] radioIds = {R.id.radio1,R.id.radio2,R.id.radio3,R.id.radio5,R.id.radio10,R.id.radio20,R.id.radioP1};
    int[] amounts={10,20,30,50,100,200,0};
    private Button menuButton;

    public Button getMenuButton() {
        return menuButton;
    }

    public RechargeView(Activity activity){
        this.activity=activity;
    }

    public View createView() {
        try{
            contentView = LayoutInflater.from(activity).inflate(R.layout.recharge, null);
            //返回按钮
            menuButton =(Button)contentView.findViewById(R.id.menuBtn);
            ((TextView)contentView.findViewById(R.id.topbar_title)).setText("云币充值");
            //初始化handler
            handler = new RechargeHandler(this);

            //加入用户ID
            uid=AppConfig.userInfo.getString("uid");

            for(int i=0;i<radioIds.length;i++){
                ((RadioButton)contentView.findViewById(radioIds[i])).setOnClickListener(new RechargeClickListener(this));
            }
            ((Button)contentView.findViewById(R.id.btn)).setOnClickListener(new RechargeClickListener(this));
            ((Button)contentView.findViewById(R.id.bt1)).setOnClickListener(new RechargeClickListener(this));
        }catch (Exception ex){
            // A failure is only printed, and contentView is returned as far as it was built, or
            // null if inflating failed.
            ex.printStackTrace();
        }
        return contentView;
    }


}
