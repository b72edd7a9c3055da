/*
 * Previews the picture whose uri getData returns and uploads it on request. OnUpload sends the
 * file behind that uri to user/uploadimg. dataCallBack then reads the user from the reply, copies
 * only its image URL into the shared profile in the app object, shows a toast and closes the
 * screen.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCenter_ImgActivity extends BaseActivity {

	private String uri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfcenter_img);
		this.setTitleInfo("头像");
		uri = getData();
		ImageView image = (ImageView) findViewById(R.string.avatar_preview);
		Tools.setImglocal(uri, image);
	}

	public void OnUpload(View view) {
		UploadFileSimple(uriToPath(uri), "user/uploadimg");
	}

	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		// A reply that fails to parse only prints the stack trace and leaves the screen open.
		try {
			User user = JSONTools.toObjectUser(data);
			getApp().getMyinfo().setImgUrl(user.getImgUrl());
			SayShort("上传成功！");
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
