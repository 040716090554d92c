/*
 * Hold-to-talk recording. On press it shows a centered popup with an animation and starts a
 * MediaRecorder writing an AMR file. It also starts a RecordTimerTask thread. On release or cancel
 * it stops the recorder and discards clips under 2 seconds. A kept clip is stored in the database
 * and added to the list, then uploaded on a FileUploadTask thread whose result returns through
 * activity.handler. The ChatActivity fields recorder, recordPath, recordSeconds and recording
 * carry the state between the two events.
 */
package com.zenteno.ui.chat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.data.ChatDao;
import com.zenteno.menu.ChatMessage;
import com.zenteno.net.FileUploadTask;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;
import com.zenteno.ui2.R;

import java.io.File;
import java.util.Random;

final class RecordTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	RecordTouchListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.hold_to_talk_pressed);
			ViewGroup group = (ViewGroup) activity.findViewById(R.id.chat_root);
			LayoutInflater inflater = LayoutInflater.from(activity);
			View popUpView = inflater.inflate(R.layout.audio_recorder_ring, null);
			// The popup is 250 by 250 pixels, and its second_count text becomes timerText, which
			// ChatHandler updates on code 8.
			activity.recordPopup = new PopupWindow(popUpView, 250, 250);
			activity.timerText = (TextView) popUpView
					.findViewById(R.id.second_count);

			ImageView imageView = (ImageView) popUpView.findViewById(R.id.background_image);
			activity.recordAnimation = (AnimationDrawable) imageView.getDrawable();
			activity.recordAnimation.start();

			View layout = popUpView.findViewById(R.id.recorder_ring);
			layout.setVisibility(View.VISIBLE); 

			popUpView.setBackgroundResource(R.drawable.pls_talk); 

			activity.recordPopup.showAtLocation(group, Gravity.CENTER, 0, 0);

			Log.d("ChatActivity", "---onTouchEvent action:ACTION_DOWN");
			try {
				// MediaRecorder must be configured in this order (source, output format, encoder,
				// output file) before prepare and start; the wrong order throws
				// IllegalStateException.
				activity.recorder = new MediaRecorder();
				// 设置录音需要的设备
				activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// 设置录音文件的输出的格式
				activity.recorder
						.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				// 设置录音时的压缩算法
				activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				String path = AppConfig.rootDir + "/video";
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}

				// The file name is the timestamp plus a random number from 100 to 199, placed in
				// the video folder under AppConfig.rootDir.
				activity.recordPath = AppConfig.rootDir + "/video/"
						+ DateUtil.getFullTimestamp()
						+ (new Random().nextInt(100) + 100) + ".amr";
				// 指定录音文件保存的位置
				activity.recorder.setOutputFile(activity.recordPath);
				activity.recorder.prepare();
				activity.recorder.start();
				// The counter is reset and the flag set before the timer thread starts, so its
				// loop sees recording as true.
				activity.recordSeconds = 0;
				activity.recording = true;
				// 开启线程计数录音时间
				new Thread(new RecordTimerTask(activity)).start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			try {
				v.setBackgroundResource(R.drawable.hold_to_talk_normal);
				if (activity.recordPopup != null) {
					activity.recordPopup.dismiss();
				}
				// Clearing the flag first stops the timer thread from counting further; stop() can
				// throw when almost nothing was recorded, in which case the catch skips sending.
				activity.recording = false;
				activity.recorder.stop();
				activity.recorder.release();
				// For example, a release at recordSeconds 1 shows "too short" and the clip is not
				// stored or sent.
				if (activity.recordSeconds < 2){
					Toast.makeText(activity, "录制时间太短！", Toast.LENGTH_SHORT).show();
					activity.recordSeconds = 0;
					break;
				}
				
				//最终录音的内容
				String content = activity.recordSeconds+"s&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp";
				// The display text follows the voice format used elsewhere: 7 seconds gives "7s",
				// the base padding and 7/3 = 2 extra groups.
				for(int i = 0; i < activity.recordSeconds/3; i++){
					content = content +"&nbsp&nbsp&nbsp";
				}
				String signid =  DateUtil.getFullTimestamp()
				+ (new Random().nextInt(100) + 100);
				String time =  DateUtil.getDateTime();
				//添加到本地数据库
				ChatDao.insertMessage(activity.uid, signid, "1", activity.recordSeconds+"", time, activity.recordPath, "2", "1");
				// The database keeps only the seconds as content, while the list shows the padded
				// text; both use chatType "2" and status "1" (pending).
				ChatMessage chatMessage = new ChatMessage(1,content,"1",signid,time,"2");
				chatMessage.filePath = activity.recordPath;
				activity.messages.add(chatMessage);
				activity.adapter.notifyDataSetChanged();	
				
				String myUid =  AppConfig.userInfo.getString("uid");
				String[] fields = { activity.uid, signid, activity.recordSeconds+"", time,myUid};
				
				// The upload payload uses the same five comma-joined fields as a text send, with
				// the duration in seconds in place of the text.
				String payload = "";
				for(int i=0;i<fields.length;i++){  
					payload= payload+fields[i];
					if(i !=fields.length -1)
						payload= payload+",";
				}  
				// 记录发送的语音消息，要传递过去
				new Thread(new FileUploadTask(payload, activity.recordPath, activity.handler)).start();
				
				// The counter is reset only after a clip is sent or rejected for being too short.
				activity.recordSeconds = 0;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		// Returning true for every event keeps this view receiving the move and release events
		// that follow the press.
		return true;
	}
}
