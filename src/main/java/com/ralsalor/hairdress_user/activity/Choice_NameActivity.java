/*
 * Collects a name and returns it as the "data" extra with RESULT_OK. OnSure, the button handler,
 * refuses empty text with a dialog and keeps the screen open.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class Choice_NameActivity extends BaseActivity{
	private TextView  NamwEdit =  null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_name);
		setTitleInfo("姓名");
		initViews();
	}
	
	private void initViews()
	{
		NamwEdit = (TextView)findViewById(R.id.tv_btn_name);
	}
	
	public void OnSure(View v)
	{
		String name = NamwEdit.getText().toString();
		
		// Only emptiness is checked, so a name made of spaces is accepted as is.
		if( name.isEmpty() )
		{
			ShowSureDlg("提示", "不允许为空");
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("data", name);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
