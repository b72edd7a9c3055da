/*
 * Personal centre screen. It parses the user object from the JSON handed to it and stores it in
 * the application, so this screen and its sub-screens share one copy. Each onResume copies that
 * shared user into the avatar, VIP image, name, phone, score and VIP text. Each click handler
 * opens a sub-screen, either directly (the profile) or together with an endpoint path whose
 * response that screen reads as its data.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
@SuppressLint("NewApi")
public class SelfCentreActivity extends BaseActivity {

	private ImageView Image = null;
	private ImageView VipImage = null;
	private TextView name = null;
	private TextView phone = null;
	private TextView tvscore = null;
	private TextView vip = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my);
		setTitleInfo("个人中心");
		
		Image = (ImageView) findViewById(R.string.photo_image);
		name = (TextView)findViewById(R.string.name_text);
		phone = (TextView)findViewById(R.string.my_phone_text);
		tvscore = (TextView)findViewById(R.string.my_score_text);
		vip = (TextView)findViewById(R.string.vip_level_text);
		
		VipImage = (ImageView) findViewById(R.string.vip_level_image);
		
		try {
			JSONObject data = new JSONObject(getData());
			// Only the application's copy is kept. onResume reads it back, so edits saved on
			// sub-screens show up on return.
			getApp().setMyinfo(JSONTools.toObjectUser(data));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// The views are refilled on every resume, not just once, so data changed by other screens
		// replaces stale text.
		super.onResume();
		User user = getApp().getMyinfo();
		vip.setText(user.getVip());
		Tools.setImgurl(user.getImgUrl(), Image);
		Tools.setImgurl(user.getVipImgUrl(), VipImage);
		name.setText(user.getName());
		phone.setText(user.getTelephone());
		tvscore.setText(Tools.changScore(user.getIntegral()));
	}
	
	public void OnUserInfo(View v){
		jump(SelfCentreUserInfoActivity.class);
	}
	
	public void OnMyKeep(View v){
		// Each of these handlers pairs an endpoint path with the activity that shows its result.
		// For example, "user/myshopitemorder" goes with SelfCenter_ShopOrderActivity, which reads
		// "shopitemOrderInfo" from it.
		LoadingJumpSimple("user/mykeep",MyShouCangActivity.class);
	}
	
	public void OnMyAddress(View v){
		LoadingJumpSimple("user/myaddress",SelfCenter_AddressActivity.class);
	}
	
	public void OnMyYuYue(View v){
		LoadingJumpSimple("user/myreserve",SelfCenter_ReserveActivity.class);
	}
	
	public void OnMyRecord(View v){
		LoadingJumpSimple("user/myconsumed",SelfCenter_ConsumedActivity.class);
	}
	
	public void OnMyShopOrder(View v){
		LoadingJumpSimple("user/myshopitemorder",SelfCenter_ShopOrderActivity.class);
	}
	
	public void OnMyVIP(View v){
		LoadingJumpSimple("user/checkviprecord",SelfCenter_VipActivity.class);
	}
	
}
