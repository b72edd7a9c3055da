/*
 * Takes a phone number and password, sends them as a "user/login" request through the base class
 * loader, and on reply hands the returned JSON to the application's login state, saves the
 * credentials for automatic login later and closes.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity {

	private TextView phonenum = null;
	private TextView password = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitleInfo("登陆", "注册", new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				OnRegiest();
			}
		});
		phonenum = (TextView) findViewById(R.string.phone_input);
		password = (TextView) findViewById(R.string.password_input);
	}

	/**
	 * Empty phone is checked before empty password, so only the first missing field is reported;
	 * nothing is sent until both are non-empty.
	 */
	public void OnLogin(final View view) {
		String phonestr = phonenum.getText().toString();
		String passwordstr = password.getText().toString();
		if (phonestr.isEmpty()) {
			SayShort("请输入手机号");
		} else if (passwordstr.isEmpty()) {
			SayShort("请输入密码");
		} else {
			UrlMap url = new UrlMap("user/login");
			url.put("Account", phonestr);
			url.put("PassWord", passwordstr);
			LoadingGet(url.toString());
		}
	}

	@Override
	public void dataCallBack(final int successFlag, final JSONObject data) {
		try {
			getApp().Login(data);
			setRestore(phonenum.getText().toString(), password.getText()
					.toString());
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			ShowSureDlg("抱歉", "服务器数据异常");
		}
	}

	/**
	 * Both navigation handlers finish this screen after the jump, so it does not stay beneath the
	 * next one.
	 */
	public void OnRegiest() {
		jump(RegirestActivity.class);
		finish();
	}

	public void OnForgetPassword(View view) {
		jump(ForgetPasswordActivity.class);
		finish();
	}

}
