/*
 * Builds the VIP upgrade page and holds the state that its listener, handler and background task
 * share. createView inflates the layout and shows the user's nickname with a level avatar and the
 * points and coin balances. It then decorates the two VIP type radios with their avatars, wires a
 * VipUpgradeClickListener to the radios and buttons, and fills the period labels. The click
 * listener writes vipType, payType, amount and period here, VipUpgradeTask posts to handler, and
 * VipUpgradeHandler reads these fields back to update the cached balance and labels.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;
import com.zenteno.util.GenderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VipUpgradeView {
    private final Map params = new HashMap();

    boolean loaded = false;

    /**
     * Label text as inflated, each holding a # placeholder, kept so the labels can be refilled
     * after an upgrade.
     */
    String integralTemplate;
    String balanceTemplate;
    String uid;
    Intent intent;
    View contentView = null;
    Activity activity;
    Handler handler;
    Dialog progressDialog = null;
    Bundle data;

    List items = new ArrayList();
    int counter = 0;


    int[] radioIds = {R.id.radio1, R.id.radio2, R.id.radio5, R.id.radio10, R.id.radio20, R.id.radio50};
    int[] amounts = {1, 2, 5, 10, 20, 50};
    /**
     * Period labels end in # and line up by index with periodRadioIds, periodCodes and the columns
     * of priceLabels and priceValues. Index 5 is the permanent period.
     */
    String[] periodLabels = {"1个月 #", "2个月 #", "3个月 #", "6个月 #", "1\t    年#", "永   久#"};
    /**
     * Row 0 holds the VIP type 1 prices and row 1 the type 3 prices. Each label shows points at
     * ten times the coin price, except the last, which shows coins only.
     */
    String[][] priceLabels = {{"（<font color='blue'>100</font>云积分/<font color='red'>10</font>云币）", "（<font color='blue'>200</font>云积分/<font color='red'>20</font>云币）", "（<font color='blue'>300</font>云积分/<font color='red'>30</font>云币）", "（<font color='blue'>550</font>云积分/<font color='red'>55</font>云币）", "（<font color='blue'>1000</font>云积分/<font color='red'>100</font>云币）", "（<font color='red'>200</font>云币）"},
            {"（<font color='blue'>500</font>云积分/<font color='red'>50</font>云币）", "（<font color='blue'>1000</font>云积分/<font color='red'>100</font>云币）", "（<font color='blue'>1500</font>云积分/<font color='red'>150</font>云币）", "（<font color='blue'>2750</font>云积分/<font color='red'>275</font>云币）", "（<font color='blue'>5000</font>云积分/<font color='red'>500</font>云币）", "（<font color='red'>1000</font>云币）"}};
    int[] periodRadioIds = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio6, R.id.radio10, R.id.radio20};
    /**
     * Period code sent as userVO.memo4, where "#" goes with the permanent period.
     */
    String[] periodCodes = {"1", "2", "3", "6", "12", "#"};
    /**
     * Coin prices as strings, matching the red numbers in priceLabels. The listener multiplies
     * them by 10 for a points payment.
     */
    String[][] priceValues = {{"10", "20", "30", "55", "100", "200"}, {"50", "100", "150", "275", "500", "1000"}};

    /**
     * Current selection, written by the listener and refreshPriceLabels: vipType is 1 or 3,
     * payType is "1" for points or "2" for coins, and amount and period hold the values last
     * submitted.
     */
    int vipType = 1;
    String payType = "2";
    String amount = null;
    String period = null;

    private Button menuButton;

    public Button getMenuButton() {
        return menuButton;
    }

    public VipUpgradeView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses type 3 when radioV2 is checked, otherwise 1. For example, with radioV2 checked the
     * first period label becomes "1个月 " followed by the 500-points/50-coins text.
     */
    final void refreshPriceLabels() {
        if (((RadioButton) contentView.findViewById(R.id.radioV2)).isChecked())
            this.vipType = 3;
        else
            this.vipType = 1;
        for (int i = 0; i < this.periodRadioIds.length; i++) {
            ((RadioButton) contentView.findViewById(this.periodRadioIds[i])).setText(Html.fromHtml(this.periodLabels[i].replace("#", (this.vipType == 1 ? priceLabels[0][i] : priceLabels[1][i]))));
        }
    }

    public final View createView() {
        try {
            contentView = LayoutInflater.from(this.activity).inflate(R.layout.vip_upgrade, null);

            //返回按钮
            menuButton = (Button) contentView.findViewById(R.id.menuBtn);
            ((TextView) contentView.findViewById(R.id.topbar_title)).setText("会员升级");
            //初始化handler
            this.handler = new VipUpgradeHandler(this);

            uid = AppConfig.userInfo.getString("uid");
            TextView nickname = (TextView) contentView.findViewById(R.id.nickname);
            nickname.setText(AppConfig.userInfo.getString("nickname"));

            String vipLevel = AppConfig.userInfo.getString("vipLevel");
            String sex = AppConfig.userInfo.getString("sex");
            // The cast requires the host activity to be a MainActivity, whose imageGetter renders
            // the img tag. Its index is set to 30 before rendering, the same way VipUpgradeHandler
            // does.
            MainActivity mainActivity = (MainActivity) this.activity;
            mainActivity.index = 30;
            //加入用户头像
            String avatarHtml = "<img src='" + GenderUtil.getAvatarResId(vipLevel, GenderUtil.getGenderText(sex)) + "'/>";
            Spanned result = Html.fromHtml(avatarHtml, mainActivity.imageGetter, null);
            nickname.append(result);

            TextView integral = (TextView) contentView.findViewById(R.id.integral);
            // The template must be read before setText replaces the # placeholder.
            integralTemplate = integral.getText().toString();
            integral.setText(integralTemplate.replace("#", AppConfig.userInfo.getString("integral")));
            TextView bi = (TextView) contentView.findViewById(R.id.bi);
            String biZhi = (AppConfig.userInfo.getString("currency") == null) ? "0" : AppConfig.userInfo.getString("currency");
            balanceTemplate = bi.getText().toString();
            bi.setText(Html.fromHtml(balanceTemplate.replace("#", "<font color='#0404fb'>" + biZhi + "</font>")));

            RadioButton rb = (RadioButton) contentView.findViewById(R.id.radioV1);
            // vipLevel is reused here, so the radios always show the level 1 and level 3 avatars,
            // whatever the user's own level.
            vipLevel = "1";
            int avatarResId = GenderUtil.getAvatarResId(vipLevel, GenderUtil.getGenderText(sex));
            Drawable drawable = this.activity.getResources().getDrawable(avatarResId);
            //设置宽高 否则看不到图片
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
            rb.setCompoundDrawables(null, null, drawable, null);
            rb = (RadioButton) contentView.findViewById(R.id.radioV2);
            vipLevel = "3";
            avatarResId = GenderUtil.getAvatarResId(vipLevel, GenderUtil.getGenderText(sex));
            drawable = this.activity.getResources().getDrawable(avatarResId);
            //设置宽高 否则看不到图片
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
            rb.setCompoundDrawables(null, null, drawable, null);
            ((RadioButton) contentView.findViewById(R.id.radioV1)).setOnClickListener(new VipUpgradeClickListener(this));
            ((RadioButton) contentView.findViewById(R.id.radioV2)).setOnClickListener(new VipUpgradeClickListener(this));
            ((Button) contentView.findViewById(R.id.btn)).setOnClickListener(new VipUpgradeClickListener(this));
            ((Button) contentView.findViewById(R.id.bt1)).setOnClickListener(new VipUpgradeClickListener(this));
            // Runs last, once contentView exists, so the period labels match whichever type radio
            // starts checked.
            refreshPriceLabels();
        } catch (Exception e) {
            // A failure is only printed, leaving the view as far as it was built.
            e.printStackTrace();
        }
        return this.contentView;
    }

}
