/*
 * Changes the password. OnSave validates the old, new and confirmation fields locally before
 * sending "user/changepassword", and dataCallBack updates the app's stored info from the response
 * and closes the screen.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.tools.CommonUtils;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SelfCenter_PassWordActivity extends BaseActivity {

	private TextView password = null,newpassword=null,surepassword=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selfcenter_password);
		this.setTitleInfo("修改密码");
		
		password=(TextView)findViewById(R.string.old_password_edit);
		newpassword=(TextView)findViewById(R.string.new_password_edit);
		surepassword=(TextView)findViewById(R.string.confirm_password_edit);

	}



	public void OnSave(View view) {
		String passwordstr=password.getText().toString();
		String newpasswordstr=newpassword.getText().toString();
		String surepasswordstr=surepassword.getText().toString();
		
		if(passwordstr.isEmpty()||newpasswordstr.isEmpty()||surepasswordstr.isEmpty()){
			SayDlg("新旧密码都不允许为空");
			return;
		}
		
		if(!newpasswordstr.equals(surepasswordstr)){
			SayDlg("确认密码不正确");
			return;
		}
		
		// The new password already equals the confirmation at this point, so this compares the old
		// password with the new one.
		if(passwordstr.equals(surepasswordstr)){
			SayDlg("新旧密码不能一致");
			return;
		}
       
		if (newpasswordstr.length() < 6) {
			SayDlg("密码不得小于6位");
			return ;

		} 
		// The pattern check runs on the confirmation field, which at this point equals the new
		// password. On failure both new-password fields are cleared and focus goes back to the
		// new-password field.
		if(!CommonUtils.ispsw(surepasswordstr)){
			SayDlg("密码只能以字母数字开头，可以包含下划线");
			surepassword.setText("");
			newpassword.setText("");
			newpassword.requestFocus();
			return ;
		}
		
		UrlMap url=new UrlMap("user/changepassword");
		url.put("PassWord", passwordstr);
		url.put("NewPassWord", newpasswordstr);
		LoadingGet(url);
	}
	
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		try {
			User user = JSONTools.toObjectUser(data);
			// Only the image URL is copied onto the existing user info object. The other fields of
			// the response are not applied.
			getApp().getMyinfo().setImgUrl(user.getImgUrl());
			// The new password is read back from the field, which still holds the value that was
			// sent.
			setRestore(user.getAccount(), newpassword.getText().toString());
			SayShort("修改成功！");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both the success and the parse-failure paths, so the screen closes either
		// way.
		finish();
	}

}
