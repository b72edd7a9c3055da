/*
 * Registers a new account by phone number in two stages, an SMS verification code followed by a
 * "user/register" request. OnGetCode first asks the server whether the account exists, and
 * dataCallBack then asks SMSSDK to send a code. SMSSDK results are forwarded through handler so
 * that views are only touched on the UI thread. The flag field records progress (0 no code yet, 1
 * code sent, 2 code verified), and OnRegiest uses it to decide between submitting the code and
 * registering directly.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RegirestActivity extends BaseActivity {
	

	private TextView phonenum = null, code = null, password = null, repassword = null;
	private Button sendCode;
	/**
	 * APPKEY and APPSECRET are only read by SMSSDK.initSDK in onCreate.
	 */
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";// 填写从短信SDK应用后台注册得到的APPKEY
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";// 填写从短信SDK应用后台注册得到的APPSECRET
	/**
	 * Set to 1 when the code-sent event succeeds and to 2 when code verification succeeds. Nothing
	 * in this class sets it back to 0.
	 */
	private int flag = 0;
	/**
	 * Filled by OnGetCode. OnRegiest reads the phone field into its own local variable instead.
	 */
	String phonestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regirest);
		setTitleInfo("注册", "登陆", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnLogin();
			}
		});
		phonenum = (TextView) findViewById(R.string.phone_input);

		password = (TextView) findViewById(R.string.password_input);
		code = (TextView) findViewById(R.string.sms_code_input);
		repassword = (TextView) findViewById(R.string.password_again_input);
		sendCode = (Button) findViewById(R.string.get_code_button);

		// 初始化短信SDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// afterEvent may run off the UI thread, so it only copies event, result and data into a
		// Message. The main-thread handler does all UI work.
		EventHandler eventHandler = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		// 注册短信回调
		SMSSDK.registerEventHandler(eventHandler);

	}

	public void OnLogin() {
		jump(LoginActivity.class);
		this.finish();
	}

	/**
	 * Checks run in order: phone, code sent, code entered, both passwords present, passwords
	 * equal, and length at least 6. For example, "abc12" and "abc12" pass the equality check but
	 * fail the length check.
	 */
	public void OnRegiest(View view) {
		String phonestr = phonenum.getText().toString();
		if (phonestr.isEmpty()) {
			SayShort("请输入手机号");
			return;
		}
		if (flag == 0) {
			ShowSureDlg("提示", "还没有发送验证码");
			return;
		}

		String codestr = code.getText().toString();
		if (codestr.isEmpty()) {
			ShowSureDlg("提示", "请输入验证码");
			return;
		}
		String passwordstr = password.getText().toString();
		if (passwordstr.isEmpty()) {
			ShowSureDlg("提示", "请输入密码");
			return;
		}
		String repasswordstr = repassword.getText().toString();
		if (repasswordstr.isEmpty()) {
			ShowSureDlg("提示", "请输入重复密码");
			return;
		}
		if (!passwordstr.equals(repasswordstr)) {
			ShowSureDlg("提示", "密码不相等");
			return;
		}
		if (passwordstr.length() < 6) {
			ShowSureDlg("提示", "密码长度小于6位");
			return;
		}
		// Once the code has been verified (flag 2), a retry registers directly. Otherwise the code
		// is submitted, and handler sends the register request when verification completes.
		if (flag == 2) {
			// 提交网络请求
			UrlMap url = new UrlMap("user/register");
			url.put("Account", phonestr);
			url.put("PassWord", passwordstr);
			LoadingGet(url.toString(), 1);
		} else {
			SMSSDK.submitVerificationCode("86", phonestr,
					code.getText().toString());
		}
	}

	/**
	 * successFlag 0 carries the existing-account check started by OnGetCode. successFlag 1 carries
	 * the register result from either OnRegiest or handler.
	 */
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		if (successFlag == 0) {
			try {
				// A true "flag" means the phone number is already taken, so no code is requested.
				boolean flag = data.getBoolean("flag");
				if (flag) {
					SayDlg("该账号已经被注册，请您选择其他账户！");
					return;
				}
				// The button and the phone field stay disabled until handlerTimer's countdown
				// reaches 0, so the number cannot change while a code is outstanding.
				sendCode.setEnabled(false);
				sendCode.setText("发送中");
				phonenum.setEnabled(false);
				SMSSDK.getVerificationCode("86", phonenum.getText().toString());

			} catch (JSONException e) {
				e.printStackTrace();
				SayLong("数据异常");
			}
		} else if (successFlag == 1) {
			SayLong("注册成功,跳转登陆页面");
			jump(LoginActivity.class);
			this.finish();
		}
	}

	// 回调
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// Any non-complete result, whether from sending or from verifying, is shown as a wrong
			// code. In that case data is expected to hold the Throwable.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					flag = 2;
					String phonestr = phonenum.getText().toString();
					String passwordstr = password.getText().toString();
					// 提交网络请求
					UrlMap url = new UrlMap("user/register");
					url.put("Account", phonestr);
					url.put("PassWord", passwordstr);
					LoadingGet(url.toString(), 1);

				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功

					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
					sendCode.setText("发送成功");
					flag = 1;

					// The countdown thread posts 61 messages, one per second, with arg1 running
					// from 60 down to 0. The final 0 message re-enables the button.
					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 60; i >= 0; i--) {
								try {
									Thread.sleep(1000);
									Message msg = new Message();
									msg.what = 1;
									msg.arg1 = i;
									handlerTimer.sendMessage(msg);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}

			} else {
				((Throwable) data).printStackTrace();
				Toast.makeText(RegirestActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();

			}
		}
	};

	/**
	 * Receives the countdown messages on the UI thread. Non-zero values show the seconds left, and
	 * 0 restores the send button and the phone field.
	 */
	Handler handlerTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 != 0) {
				sendCode.setText(msg.arg1 + "s");
			} else {
				sendCode.setEnabled(true);
				sendCode.setText("点击重发");
				phonenum.setEnabled(true);

			}
		}
	};

	public void OnGetCode(View view) {
		phonestr = phonenum.getText().toString();
		if (phonestr.isEmpty()) {
			SayShort("手机号为空");
			return;
		}

		// The format check happens locally, before any network request is made.
		if (!Tools.isPhoneNumberValid(phonestr)) {
			SayShort("手机号格式不正确");
			return;
		}

		// 提交网络请求
		UrlMap url = new UrlMap("user/existaccount");
		url.put("account", phonestr);
		// This request is tagged 0, matching the successFlag 0 branch of dataCallBack.
		LoadingGet(url, 0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the SMSSDK callbacks so that the handler no longer receives events for a
		// destroyed activity.
		SMSSDK.unregisterAllEventHandler();
	}
}
