/*
 * Handles every click on the recharge screen of a RechargeView. A radio click shows the hidden1
 * section for radioP1 and hides it for any other id, and bt1 only shows a toast. The submit button
 * maps the checked radio to an amount through the parallel radioIds and amounts arrays, builds an
 * order query and opens it in WebActivity.
 */
package com.zenteno.social;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zenteno.ui2.R;
import com.zenteno.ui2.WebActivity;
import com.zenteno.util.DateUtil;

import java.util.Random;

/**
 *充值点击事件
 *
 */
final class RechargeClickListener implements View.OnClickListener {
    final RechargeView owner;

    RechargeClickListener(RechargeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        String payQuery=null;
        switch (v.getId()){
            case R.id.bt1:
                Toast.makeText(owner.activity, "暂不支持移动端支付宝!\n请登录官方网站【www.appsite.example】进行充值!", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn:
                int money=0;
                boolean tooLow=false;
                //利用循环判断哪个单选项按钮选中了
                for(int i=0;i<owner.radioIds.length;i++){
                    if(((RadioButton)owner.contentView.findViewById(owner.radioIds[i])).isChecked()){
                        money= owner.amounts[i];
                        // An amount of 0 marks the custom option (radioP1, last in the arrays),
                        // whose value is read from edTxt. For example "8" is below 10, so a toast
                        // is shown and no page opens, while "50" gives money 50.
                        if(money==0){
                            String value=((EditText)owner.contentView.findViewById(R.id.edTxt)).getText().toString().trim();
                            money=Integer.parseInt(value);
                            if(money<10){
                                Toast.makeText(owner.activity, "充值金额不能少于10元", Toast.LENGTH_SHORT).show();
                                tooLow=true;
                            }
                        }
                        break;
                    }
                }
                if(!tooLow){
                    //生成唯一订单号
                    String orderNo=DateUtil.getYear()+DateUtil.getMonth()+DateUtil.getDay()+DateUtil.getHour()+DateUtil.getMinute()+DateUtil.getSecond()+(new Random().nextInt(9000)+1000);
                    payQuery="?order_no="+orderNo+"&trade_mode=1&order_price="+money+"&mobileType="+ owner.uid;
                }
                // payQuery stays null only when tooLow was set. If no radio is checked, money
                // stays 0 and is still sent as order_price.
                if(payQuery!=null){
                    intent=new Intent(owner.activity, WebActivity.class);
                    intent.putExtra("url","http://www.appsite.example/mpa_mPay.action"+payQuery);
                    intent.putExtra("title", "云友充值");
                    owner.activity.startActivity(intent);
                }
                break;
            case R.id.radioP1:
                ((LinearLayout)owner.contentView.findViewById(R.id.hidden1)).setVisibility(View.VISIBLE);
                break;
            default:
                ((LinearLayout)owner.contentView.findViewById(R.id.hidden1)).setVisibility(View.GONE);
                break;
        }
    }
}
