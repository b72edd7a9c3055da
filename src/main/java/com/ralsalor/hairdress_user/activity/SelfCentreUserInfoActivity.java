/*
 * Profile screen. It shows the shared user's avatar, name, sex and phone, and refills them on each
 * resume. Tapping the avatar opens the system image picker with request code 1, and the chosen URI
 * is passed as a string to SelfCenter_ImgActivity. Name and password open their own screens. Sex
 * uses a bottom dialog that sends "user/updateprofilesex" with SexFlag 0 or 1. The reply lands in
 * dataCallBack, which replaces the shared user and closes the dialog.
 */
package com.ralsalor.hairdress_user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class SelfCentreUserInfoActivity extends BaseActivity {
	
	private ImageView Image = null;

	private TextView Name = null;
	private TextView Sex = null;
	private TextView Phone = null;
	
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myuserinfo);
		setTitleInfo("个人信息");
		
		Image = (ImageView) findViewById(R.string.photo_image);
		
		Name = (TextView)findViewById(R.string.person_name_text);
		Sex = (TextView)findViewById(R.string.user_sex_text);
		Phone = (TextView)findViewById(R.string.userinfo_phone_text);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		User user = getApp().getMyinfo();
		Tools.setImgurl(user.getImgUrl(), Image);
		Name.setText(user.getName());
		// The phone is shown with a locked label, and no handler here edits it.
		Phone.setText(user.getTelephone() + "(已锁定)");
		Sex.setText(user.getSex());
	}

	/**
	 * The same request code must be used by onTouXiang when starting the picker and by
	 * onActivityResult when matching the result.
	 */
	static final int RESULT_LOAD_IMAGE = 1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 0 表示用户取消了选择
		if (resultCode != RESULT_CANCELED) {
			// Results for other request codes go to the base class. Cancelled results of any code
			// are dropped without reaching it.
			if (requestCode == RESULT_LOAD_IMAGE) {
				Uri selectedImage = data.getData();
				Class<?> t = SelfCenter_ImgActivity.class;
				// The picked image URI is sent as a string, so the target screen has to parse it
				// back.
				jumpData(t, selectedImage.toString());
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		
	}
	
	
	public void onTouXiang(View view){
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		// Start the Intent
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
	
	public void onName(View view){
		jump(SelfCenter_NameActivity.class);
	}
	
	public void onSex(View view){
		ShowSexDlg();
	}
	
	
	public void onPassWord(View view){
		jump(SelfCenter_PassWordActivity.class);
	}
	
	
	
	private void ShowSexDlg(){
		dialog = new Dialog(this, R.id.content_message);
		dialog.setContentView(R.layout.sexchoicedlg);// 关联弹窗布局
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Because the gravity is BOTTOM, a y of 200 lifts the dialog 200 pixels above the bottom
		// edge.
		lp.y = 200;
		dialogWindow.setAttributes(lp);

		Button menu1 = (Button) dialog.findViewById(R.string.menu_option_1);
		menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlMap url = new UrlMap("user/updateprofilesex");
				url.put("SexFlag", 0);
				// The response comes back through dataCallBack, which saves the returned user and
				// closes this dialog.
				LoadingGet(url);
			}
		});

		Button menu2 = (Button) dialog.findViewById(R.string.menu_option_2);
		menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlMap url = new UrlMap("user/updateprofilesex");
				url.put("SexFlag", 1);
				LoadingGet(url);
			}
		});

		Button menu3 = (Button) dialog.findViewById(R.string.sex_cancel_button);
		menu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// Touching outside does not close the dialog. It is closed only by the cancel button, the
		// back key, or a successful update.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		// In this class the only requests come from the sex dialog, so dialog has already been
		// created when this runs.
		try {
			getApp().setMyinfo(JSONTools.toObjectUser(data));
			SayShort("修改成功！");
			dialog.cancel();
		} catch (JSONException e) {
			// On a parse failure the dialog stays open and nothing is shown to the user.
			e.printStackTrace();
		}
	}
}
