/*
 * Receives the feedback reply on the handler's thread. For message code 3 it closes the progress
 * dialog if one is showing, keeps the bundle in owner.savedState, shows its "json" string as a
 * toast and finishes the activity.
 */
package com.zenteno.social;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdviceHandler extends Handler {
    final AdviceActivity owner;

    AdviceHandler(AdviceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what){
            case 3:
                if(owner.dialog!=null){
                    if(owner.dialog.isShowing()){
                        owner.dialog.dismiss();
                    }
                }
                owner.savedState=msg.getData();
                String result=owner.savedState.getString("json");
                Toast.makeText(owner.getApplicationContext(), result,Toast.LENGTH_SHORT).show();
                owner.finish();
                break;
        }
    }
}
