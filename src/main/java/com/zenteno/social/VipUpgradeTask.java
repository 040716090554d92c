/*
 * Sends the upgrade parameters to the upgrade action on a background thread and reports the
 * reply's "result" string to the owner's handler as message 6 under "json".
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * vip升级请求
 */
final class VipUpgradeTask implements Runnable {
    final VipUpgradeView owner;

    List params;

    public VipUpgradeTask(VipUpgradeView owner, List params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            JSONObject json = HttpUtil.postForJson("http://www.appsite.example/m1_upgrade.action", this.params);
            result = json.getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 无论成功与否都通知界面，失败时结果为null
            Message msg = owner.handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("json", result);
            msg.setData(data);
            msg.what = 6;
            owner.handler.sendMessage(msg);
        }
    }

}
