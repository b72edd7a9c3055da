/*
 * Collects a postal code and returns it as the "data" extra with RESULT_OK after OnSure checks it.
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
public class Choice_PostCodeActivity extends BaseActivity {
	private TextView PostCodeEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_post_code);
		setTitleInfo("邮编");
		initViews();
	}

	private void initViews() {
		PostCodeEdit = (TextView) findViewById(R.id.tv_btn_close);
	}

	public void OnSure(View v) {
		String postCode = PostCodeEdit.getText().toString();
		
		// After emptiness, only the length is checked: exactly 6 characters pass, so "12345" or
		// "1234567" get the format message. The characters themselves are not tested.
		if(postCode.isEmpty())
		{
			ShowSureDlg("提示", "不允许为空");
		}
		else if( postCode.length() != 6 )
		{
			ShowSureDlg("提示", "邮编格式不正确");
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("data", postCode);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
