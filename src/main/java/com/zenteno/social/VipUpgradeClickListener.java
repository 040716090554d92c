/*
 * Handles clicks on the VIP upgrade page of a VipUpgradeView. bt1 opens the VIP description page
 * in WebActivity, and the two VIP type radios refresh the price labels. btn reads the chosen type,
 * payment method and period into the owner's fields, builds the upgrade parameters and starts a
 * VipUpgradeTask behind a progress dialog.
 */
package com.zenteno.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zenteno.ui2.R;
import com.zenteno.ui2.WebActivity;
import com.zenteno.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * vip升级点击事件
 */
final class VipUpgradeClickListener implements View.OnClickListener {
    final VipUpgradeView owner;

    VipUpgradeClickListener(VipUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt1:
                intent = new Intent(owner.activity, WebActivity.class);
                // The current date-time is appended as the query string, so each open requests a
                // distinct URL.
                intent.putExtra("url", "http://www.appsite.example/my/vip_describe.html?" + DateUtil.getDateTime());
                intent.putExtra("title", "VIP特权");
                owner.activity.startActivity(intent);
                break;
            case R.id.radioV2:
            case R.id.radioV1:
                owner.refreshPriceLabels();
                break;
            case R.id.btn:
                //判断vip类型
                if (((RadioButton) owner.contentView.findViewById(R.id.radioV2)).isChecked())
                    owner.vipType = 3;
                else
                    owner.vipType = 1;
                //判断支付方式,如果是积分支付，并且过期时间选择的是永久，提醒用户，并重新选择
                if (((RadioButton) owner.contentView.findViewById(R.id.radioP1)).isChecked()) {
                    owner.payType = "1";//用积分
                    // radio20 is the last period, code "#", whose price labels list only a coin
                    // price. Choosing it with points shows a toast, checks radioP2 and leaves the
                    // switch before anything is sent.
                    if (((RadioButton) owner.contentView.findViewById(R.id.radio20)).isChecked()) {
                        Toast.makeText(owner.activity, "永久会员不允许积分消费！请从新提交！", Toast.LENGTH_SHORT).show();
                        ((RadioButton) owner.contentView.findViewById(R.id.radioP2)).setChecked(true);
                        break;
                    }
                } else {
                    owner.payType = "2";
                }
                //判断过期时间
                for (int i = 0; i < owner.periodRadioIds.length; i++) {
                    if (((RadioButton) owner.contentView.findViewById(owner.periodRadioIds[i])).isChecked()) {
                        owner.period = owner.periodCodes[i];
                        owner.amount = (owner.vipType == 1) ? owner.priceValues[0][i] : owner.priceValues[1][i];
                        // Points prices are ten times the coin value. For example, VIP type 1 with
                        // the 6-month radio (index 3) gives "55" coins, or "550" points.
                        if (!owner.payType.equals("2")) {
                            owner.amount = (Integer.parseInt(owner.amount)) * 10 + "";
                        }
                        break;
                    }
                }

                //拼装参数，提交暴力升级
                List params = new ArrayList();
                //加入用户ID
                params.add(new BasicNameValuePair("mobileType", owner.uid));
                params.add(new BasicNameValuePair("userVO.memo1", owner.payType));//支付方式1为积分，2为云币
                params.add(new BasicNameValuePair("userVO.memo2", owner.vipType + ""));//vip类型
                params.add(new BasicNameValuePair("userVO.memo3", owner.amount));//价格
                params.add(new BasicNameValuePair("userVO.memo4", owner.period));//过期时间

                // The dialog is stored on owner so VipUpgradeHandler can dismiss it when
                // VipUpgradeTask posts code 6.
                owner.progressDialog = ProgressDialog.show(owner.activity, null, "暴力升级中，请稍后...");
                // 用post请求数据
                Thread postThread = new Thread(new VipUpgradeTask(owner, params));
                //启动提交线程
                postThread.start();
                break;
            default:
                break;
        }

    }

}
