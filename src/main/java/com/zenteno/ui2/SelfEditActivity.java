/*
 * Edit screen for one profile field. The intent supplies the title, the current text, a length
 * limit and whether input is numeric. The back and save buttons each get their own
 * SelfEditClickListener.
 */
package com.zenteno.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 单项资料编辑, 保存见SelfEditClickListener
 */
public class SelfEditActivity extends MainActivity {
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_edit);
		Intent in = getIntent();
		((TextView) findViewById(R.id.title)).setText(in.getStringExtra("title"));
		EditText valueEdit = (EditText) findViewById(R.id.edit1);
		valueEdit.setText(in.getStringExtra("data"));
		// 长度限制
		int len = in.getIntExtra("len", 0);
		// Without a "len" extra the limit is 0, which blocks all typing.
		valueEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });
		valueEdit.setHint("最多" + len + "个字");
		// Only the exact value 1 switches to the numeric keyboard.
		if (in.getIntExtra("number", 0) == 1) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		findViewById(R.id.backBtn).setOnClickListener(new SelfEditClickListener(this));
		findViewById(R.id.saveBtn).setOnClickListener(new SelfEditClickListener(this));
	}
}
