package com.zenteno.ui2;

import static com.zenteno.TestSupport.confirm;
import static com.zenteno.TestSupport.tap;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static com.zenteno.ui2.SelfCentorActivityTest.dialog;
import static com.zenteno.ui2.SelfCentorActivityTest.follow;
import static com.zenteno.ui2.SelfCentorActivityTest.open;
import static com.zenteno.ui2.SelfCentorActivityTest.returnTo;
import static com.zenteno.ui2.SelfCentorActivityTest.waitServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.wheel.widget.WheelView;
import com.zenteno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfBaseActivityTest extends TestSupport.ServerPerTest {

	@Test
	public void optionWheelPostsChoiceAndSaveHandsUserBack() throws Exception {
		SelfCentorActivity centor = open("lily");
		centor.findViewById(R.id.self_base).performClick();
		SelfBaseActivity base = follow(centor, SelfBaseActivity.class);
		assertTrue(text(base, R.id.zhiye).startsWith("教师"));
		assertTrue(text(base, R.id.shengao).startsWith("163CM"));
		AlertDialog dialog = dialog(base, R.id.zhiye);
		tap(dialog, R.id.wheel, "工程师");
		confirm(dialog);
		assertTrue(text(base, R.id.zhiye).startsWith("工程师"));
		assertEquals("工程师", toast());
		waitServer("lily", "profession", "3");
		// 再次打开时滚轮停在所选项
		assertEquals(2, ((WheelView) dialog(base, R.id.zhiye).findViewById(R.id.wheel)).d());

		base.findViewById(R.id.saveBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
		returnTo(base, centor, R.id.self_base);
		assertEquals("3", centor.userInfo.getString("profession"));
		assertEquals("北京-朝阳区", text(centor, R.id.curcity));
	}

	@Test
	public void heightEditorTakesFourDigitsAndBackLeavesUnchanged() throws Exception {
		SelfCentorActivity centor = open("tom");
		centor.findViewById(R.id.self_base).performClick();
		SelfBaseActivity base = follow(centor, SelfBaseActivity.class);
		base.findViewById(R.id.shengao).performClick();
		SelfEditActivity editor = follow(base, SelfEditActivity.class);
		assertEquals("身高", text(editor, R.id.title));
		EditText edit = (EditText) editor.findViewById(R.id.edit1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		edit.setText("18055");
		assertEquals("1805", edit.getText().toString());
		edit.setText("180");
		editor.findViewById(R.id.saveBtn).performClick();
		returnTo(editor, base, R.id.shengao);
		assertTrue(text(base, R.id.shengao).startsWith("180CM"));
		waitServer("tom", "height", "180");

		base.findViewById(R.id.backBtn).performClick();
		returnTo(base, centor, R.id.self_base);
		assertEquals("178", centor.userInfo.getString("height"));
	}
}
