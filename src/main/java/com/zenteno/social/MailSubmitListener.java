/*
 * Checks a mail composed in the given view and, if it passes, sends it on a new thread. Each click
 * looks up the title and content fields in the view and stores them on the composer's activity,
 * then checks them. It builds the form parameters from the activity's uid and the recipient's uid
 * in personInfo, and starts a PostRequestTask with the send-mail URL.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class MailSubmitListener implements View.OnClickListener {
    final PersonInfoClickListener composer;
    final View view;

    MailSubmitListener(PersonInfoClickListener composer, View view) {
        this.composer = composer;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        List<NameValuePair> params;
        try {
            composer.activity.titleInput = (EditText) this.view.findViewById(R.id.retitle);
            composer.activity.contentInput = (EditText) this.view.findViewById(R.id.recontent);
            //判断是否有空
            if (composer.activity.titleInput.getText().toString().equals("") || composer.activity.contentInput.getText().toString().equals("")) {
                Toast.makeText(composer.activity.getApplicationContext(), "标题或内容不允许为空！", Toast.LENGTH_SHORT).show();
            } else if (composer.activity.contentInput.getText().toString().length() < 5) {
                Toast.makeText(composer.activity.getApplicationContext(), "内容必须大于5个字符！", Toast.LENGTH_SHORT).show();
            } else {
                params = new ArrayList<NameValuePair>();
                // The sender uid goes out twice, as mobileType and as mailVO.fuid.
                params.add(new BasicNameValuePair("mobileType", composer.activity.uid)); //fuid
                params.add(new BasicNameValuePair("mailVO.fuid", composer.activity.uid)); //fuid
                params.add(new BasicNameValuePair("sign", "1"));
                // If personInfo has no uid, the JSONException skips the rest and nothing is sent.
                params.add(new BasicNameValuePair("mailVO.tuid", composer.activity.personInfo.getString("uid"))); //tuid
                params.add(new BasicNameValuePair("mailVO.title", composer.activity.titleInput.getText().toString()));
                params.add(new BasicNameValuePair("mailVO.content", composer.activity.contentInput.getText().toString()));
                new Thread(new PostRequestTask(composer.activity, params, "http://www.appsite.example/mmb_sendMail.action")).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
