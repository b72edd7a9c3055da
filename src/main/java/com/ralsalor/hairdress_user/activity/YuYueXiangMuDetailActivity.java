/*
 * Shows one service category's name and image and a button whose label depends on whether it is
 * already chosen. OnSure confirms, returning the launching intent so the caller toggles that item.
 */
package com.ralsalor.hairdress_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

public class YuYueXiangMuDetailActivity extends BaseActivity{
	private TextView name=null;
	private ImageView img=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuexiangmudetail);
		name=(TextView) findViewById(R.string.name_text);
		img=(ImageView) findViewById(R.string.service_item_image);
		Button button = (Button) findViewById(R.string.service_toggle_button);
		Intent intent=getIntent();
		name.setText(intent.getStringExtra("name"));
		img.setImageResource(intent.getIntExtra("image", 0));
		boolean flag=intent.getBooleanExtra("flag", false);
		if(!flag)
			button.setText("预约此项目");
		else
			button.setText("取消预约此项目");
	}
	
	public void OnSure(View v){
		// Returning the original intent carries pos back unchanged; leaving by Back yields
		// RESULT_CANCELED, so nothing toggles.
		setResult(RESULT_OK, getIntent());
		finish();
	}

}
