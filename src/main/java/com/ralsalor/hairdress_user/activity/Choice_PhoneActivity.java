/*
 * Collects a contact phone number and returns it as the "data" extra with RESULT_OK. OnSure first
 * checks that the text is not empty and that it passes Tools.isPhoneNumberValid.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class Choice_PhoneActivity extends BaseActivity{
	private TextView  PhoneEdit  =  null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_phone);
		setTitleInfo("联系方式");
		initViews();
	}
	
	private void initViews()
	{
		PhoneEdit = (TextView)findViewById(R.id.tv_btn_recal);
	}
	
	public void OnSure(View v)
	{
		String phone = PhoneEdit.getText().toString();
		
		// Empty text gets its own message before the format check. Anything else must be 11 digits
		// starting with 13, 15 or 18; otherwise the format dialog shows and the screen stays open.
		if( phone.isEmpty() )
		{
			ShowSureDlg("提示", "不允许为空");
		}
	    else if (Tools.isPhoneNumberValid(phone) == false)
		{
	    	ShowSureDlg("提示", "手机号格式不正确");
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("data", phone);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
