/*
 * Edits the profile name. OnSave sends the non-empty input to "user/updateprofilename", and
 * dataCallBack stores the returned user as the app's current user info, then closes.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SelfCenter_NameActivity extends  BaseActivity {
	
	private TextView name=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfcenter_name);
		this.setTitleInfo("姓名");
		name=(TextView)findViewById(R.string.name_text);
	}

	public void OnSave(View view) {
		String namestr = name.getText().toString();
		if(namestr.isEmpty()){
			SayShort("不允许为空");
			return;
		}
		UrlMap url = new UrlMap("user/updateprofilename");
		url.put("Name", namestr);
		LoadingGet(url);
	}
	
	@Override
	public void dataCallBack(int successFlag, JSONObject data)  {
		try {
			// If the response cannot be parsed, the stack trace is printed and the screen stays
			// open without a message.
			User user = JSONTools.toObjectUser(data);
			getApp().setMyinfo(user);
			SayShort("保存成功！");
			finish();
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
