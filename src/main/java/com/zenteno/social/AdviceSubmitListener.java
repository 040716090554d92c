/*
 * Handles the two buttons of the feedback screen: one closes the owning activity, the other checks
 * the typed text and submits it. Valid text is packed with the owner's title into name/value pairs
 * and handed to a FeedbackTask on a new thread, so the click handler returns at once.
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

final class AdviceSubmitListener implements View.OnClickListener {
    final AdviceActivity owner;

    AdviceSubmitListener(AdviceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        List<NameValuePair> params;
        switch (v.getId()) {
            case R.id.menuBtn:
                owner.finish();
                break;
            case R.id.menuBtn2:
                EditText contentInput = (EditText) owner.findViewById(R.id.edTxt);
                //判断是否有空
                if (contentInput.getText().toString().equals("")) {
                    Toast.makeText(owner.getApplicationContext(), "请输入内容！", Toast.LENGTH_SHORT).show();
                } else if (contentInput.getText().toString().length() < 5) {
                    // Reached for one to four characters; five or more go on to the submit branch.
                    Toast.makeText(owner.getApplicationContext(), "内容必须大于5个字符！", Toast.LENGTH_SHORT).show();
                } else {
                    //拼装请求参数
                    params = new ArrayList();
                    // The nick field carries the owner's title, while the email and title fields
                    // carry fixed strings.
                    params.add(new BasicNameValuePair("feedback.nick", owner.title));//反馈主题
                    params.add(new BasicNameValuePair("feedback.email", "Youyun  Terminal"));
                    params.add(new BasicNameValuePair("title", "yyt"));
                    params.add(new BasicNameValuePair("feedback.content", contentInput.getText().toString()));
                    // Each valid tap starts its own thread with its own parameter list.
                    Thread thread = new Thread(new FeedbackTask(owner, params));
                    thread.start();
                }
            default:
                break;
        }
    }
}
