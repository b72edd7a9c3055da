/*
 * Loading screen that fetches a URL on a background thread and turns the JSON reply into an
 * activity result, then finishes. onCreate reads the url, message, target class, successFlag and
 * special mode from the intent and starts the worker thread. The worker posts the response string
 * to a handler created on the UI thread. The handler maps an empty body to a network error and a
 * code other than -1, 0 or 1 to a data error. Otherwise it returns failure, success or a
 * no-session result.
 */
package com.ralsalor.hairdress.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ralsalor.hairdress.tools.HttpTools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoadingActivity extends BaseActivity {

	private Class<?> toActivity;
	private int successFlag;
	private boolean special;
	/**
	 * Created with the activity on the UI thread, so handleMessage can set the result and finish
	 * safely.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str=(String) msg.obj;
			if(str.isEmpty()){
				setResult(CONST.LOADINT_STATE_NET_ERROR);
				finish();
			}else{
				try {
					JSONObject jb=new JSONObject(str);
					int code=jb.getInt("code");
					// A missing or non-integer "code" throws JSONException and is also reported as
					// a data error.
					if(code!=-1&&code!=1&&code!=0){
						setResult(CONST.LOADINT_STATE_DATA_ERROR);//数据错误
						finish();
					}else{
						// In special mode every valid code, including 0 and -1, comes back as
						// success with the raw code and reason, so the caller decides what to do.
						if(special){
							Intent in=new Intent();
							if(!jb.isNull("data"))
								in.putExtra("data", jb.getJSONObject("data").toString());
							if(!jb.isNull("reason")){
								String reason=jb.getString("reason");
								in.putExtra("reason", reason);
							}
							in.putExtra("code", code);
							in.putExtra("successFlag", successFlag);
							setResult(CONST.LOADINT_STATE_SUCCESS,in);
							finish();
						}else if(code==0){
							// A code-0 reply with no reason throws and is reported as a data
							// error.
							String reason=jb.getString("reason");
							Intent in=new Intent();
							in.putExtra("info", reason);
							setResult(CONST.LOADINT_STATE_FAIL,in);//失败
							finish();
						}else if(code==1){
							Intent in=new Intent();
							if(toActivity!=null)
								in.putExtra("toActivity", toActivity);
							if(!jb.isNull("data"))
								in.putExtra("data", jb.getJSONObject("data").toString());
							in.putExtra("successFlag", successFlag);
							setResult(CONST.LOADINT_STATE_SUCCESS,in);
							finish();
						}else if(code==-1){
							setResult(CONST.LOADINT_STATE_NO_SESSION);//强制登出
							finish();
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					setResult(CONST.LOADINT_STATE_DATA_ERROR);//数据错误
					finish();
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading);
		Intent intent=this.getIntent();
		String loadingmsg=intent.getStringExtra("loadingmsg");
		final String url=intent.getStringExtra("url");
		toActivity=(Class<?>) intent.getSerializableExtra("toActivity");
		// The flag is echoed in the success result so the caller can tell which request finished.
		// It defaults to 0.
		successFlag=intent.getIntExtra("successFlag", 0);
		special=intent.getBooleanExtra("special", false);
		TextView showMsg=(TextView)findViewById(R.id.loadingdata);
		showMsg.setText(loadingmsg);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				msg.obj=HttpTools.getResponseContext(url);
				handler.sendMessage(msg);
			}
		}).start();
	}

}
