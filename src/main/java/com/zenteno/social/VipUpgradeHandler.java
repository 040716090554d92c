/*
 * Handles messages posted to a VipUpgradeView's handler on its thread. Code 6 carries the upgrade
 * reply from VipUpgradeTask. It closes the progress dialog and toasts the reply, and when the text
 * contains the success word it deducts the price from the cached balance in AppConfig.userInfo and
 * redraws the balance, points, nickname and avatar labels. Code 8 opens MailInfoActivity with the
 * "json" string as the "vo" extra.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;
import com.zenteno.util.GenderUtil;

final class VipUpgradeHandler extends Handler {
    final VipUpgradeView owner;

    VipUpgradeHandler(VipUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                //vip升级返回
                try {
                    if (owner.progressDialog.isShowing()) {
                        owner.progressDialog.dismiss();
                    }
                    owner.data = msg.getData();
                    String tip = owner.data.getString("json");
                    Toast.makeText(owner.activity, tip, Toast.LENGTH_SHORT).show();

                    // For a null reply this call throws, and the outer catch ends the update.
                    if (tip.contains("成功")) {
                        try {
                            // A missing currency or integral counts as 0.
                            int biZhi = (AppConfig.userInfo.getString("currency") == null) ? 0 : Integer.parseInt(AppConfig.userInfo.getString("currency"));
                            int jiFen = (AppConfig.userInfo.getString("integral") == null) ? 0 : Integer.parseInt(AppConfig.userInfo.getString("integral"));
                            // payType and amount are the values that were submitted, so paying
                            // "55" coins from a balance of 300 stores 245. Points are deducted
                            // from integral the same way.
                            if (owner.payType.equals("2"))
                                AppConfig.userInfo.put("currency", biZhi - Integer.parseInt(owner.amount));
                            else {
                                AppConfig.userInfo.put("integral", jiFen - Integer.parseInt(owner.amount));
                            }
                            TextView bi = (TextView) owner.contentView.findViewById(R.id.bi);
                            String biZhiText = (AppConfig.userInfo.getString("currency") == null) ? "0" : AppConfig.userInfo.getString("currency");
                            // The templates were captured with their # placeholder in createView,
                            // so the labels can be redrawn from them after each change.
                            bi.setText(Html.fromHtml(owner.balanceTemplate.replace("#", "<font color='#0404fb'>" + biZhiText + "</font>")));
                            TextView integral = (TextView) owner.contentView.findViewById(R.id.integral);
                            integral.setText(owner.integralTemplate.replace("#", AppConfig.userInfo.getString("integral")));

                            TextView nickname = (TextView) owner.contentView.findViewById(R.id.nickname);
                            // Resetting the nickname text first keeps the avatar from being
                            // appended a second time.
                            nickname.setText(AppConfig.userInfo.getString("nickname"));
                            String sex = AppConfig.userInfo.getString("sex");
                            MainActivity mainActivity = (MainActivity) owner.activity;
                            mainActivity.index = 30;
                            //加入用户头像
                            String avatarHtml = "<img src='" + GenderUtil.getAvatarResId(owner.vipType + "", GenderUtil.getGenderText(sex)) + "'/>";
                            Spanned result = Html.fromHtml(avatarHtml, mainActivity.imageGetter, null);
                            nickname.append(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8://转至邮件详情界面展示
                owner.data = msg.getData();
                String mail = owner.data.getString("json");
                //新Activity展示邮件详情
                owner.intent = new Intent(owner.activity, MailInfoActivity.class);
                owner.intent.putExtra("vo", mail);
                owner.activity.startActivity(owner.intent);
                break;

        }
    }
}
