/*
 * Handles messages posted to a RechargeView's handler on its thread. Code 6 closes the progress
 * dialog, keeps the bundle in owner.data and toasts its "json" string. Code 8 opens
 * MailInfoActivity with that string as the "vo" extra.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RechargeHandler extends Handler {
    final RechargeView owner;

    RechargeHandler(RechargeView owner) {
        this.owner = owner;
    }

    @Override
    public  final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 6:
                try{
                    // Any exception in this branch is caught and only printed, and the message is
                    // then dropped; case 8 has no such guard.
                    if(owner.progressDialog.isShowing()){
                        owner.progressDialog.dismiss();
                    }
                    owner.data = msg.getData();
                    String json = owner.data.getString("json");
                    Toast.makeText(owner.activity, json, Toast.LENGTH_SHORT).show();

                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case 8://转至邮件详情界面展示
                owner.data=msg.getData();
                String mail=owner.data.getString("json");
                //新Activity展示邮件详情
                owner.intent=new Intent(owner.activity, MailInfoActivity.class);
                owner.intent.putExtra("vo", mail);
                owner.activity.startActivity(owner.intent);
                break;

        }
    }
}
