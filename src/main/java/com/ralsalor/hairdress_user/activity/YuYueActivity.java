/*
 * Books an appointment with the designer passed in as the "designer" extra. The user first picks
 * service items (result 101), which sets itemCheck and the length in half hours. Next the user
 * requests the designer's booked slots (flag 1) and picks a slot in YuYueTimeActivity (result
 * 102), which sets Day and StartTime. OnSure checks login, length, day and items before sending
 * the booking (flag 2). Its reply replaces the app's reservation list and selects tab 3.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.MyApp;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYueActivity extends BaseActivity {
	private boolean[]        itemCheck = new boolean[6];
	/**
	 * Maps a checkbox position to a service id: position 2 sends id 5 and position 4 sends id 3.
	 */
	private final int[]      itemId= new int[]{1,2,5,4,3,6};
	
	private Designer designer;
	
	private TextView totalTime=null;
	private TextView timeTitle=null;
	private TextView itemTitle=null;
	
	/**
	 * TotalTime counts half hours. StartTime and Day stay -1 until a slot is picked, and OnSure
	 * relies on that through its Day>0 check.
	 */
	private int TotalTime=0;
	private int StartTime=-1;
	private int Day=-1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue);

		ImageView   image        =(ImageView)  findViewById(R.string.reserve_designer_photo);
		totalTime  =(TextView)   findViewById(R.string.reserve_hours_text);
		timeTitle  =(TextView)   findViewById(R.string.reserve_time_text);
		itemTitle  =(TextView)   findViewById(R.string.reserve_items_text);
		
		designer=(Designer)this.getIntent().getSerializableExtra("designer");
		Tools.setImgurl(designer.getImageUrl(), image);
		
		totalTime.setText("预期0小时");
		
		
		
	}

	@Override
	public void dataCallBack(int successFlag,JSONObject data) {
		if(successFlag==1){
			Intent i =new Intent();
			i.putExtra("designer", designer);
			i.putExtra("TotalTime", TotalTime);
			i.putExtra("data", data.toString());
			i.setClass(this, YuYueTimeActivity.class);
			startActivityForResult(i, 102);
		}else if(successFlag==2){
			//保存下单成功后的预约列表，并切换到预约标签
			MyApp myApp=getApp();
			try {
				myApp.setListYuYueOrder(JSONTools.toArrayYuYueOrder(data.getJSONArray("reserveOrderInfo")));
				myApp.setUpdate_data(true);
				myApp.setNow_tab(3);				
			} catch (JSONException e) {
				e.printStackTrace();
				SayLong("数据异常");
				// Only the failure path closes this screen; after a successful booking it stays
				// open.
				finish();
			}
		}
	}
	
	public void OnSure(View v){//点击确定预约
		if(!getApp().isLogin()){
			jump(LoginActivity.class);
		}else if(TotalTime<=0){
			SayDlg("请选择预约项目");
		}else{
			// Day starts at -1, so this check fails until a time slot has been returned.
			if(Day>0){
				Vector<Integer> ServiceId=new Vector<Integer>();
				//收集已选项目的ID
				for (int i = 0; i < itemCheck.length; i++) {
					if(itemCheck[i])
						ServiceId.add(itemId[i]);
				}
				// An empty selection is rejected here as well as through the TotalTime check.
				if(ServiceId.size()==0){
					SayDlg("请选择预约项目");
				}else{
					//发送预约消息
					UrlMap url=new UrlMap("user/newreserveorder");
					url.putIntegers("ServiceId", ServiceId);
					url.put("DesignerId",designer.getId());
					url.put("Day",Day);
					url.put("StartTime",StartTime);
					url.put("Length",TotalTime);
					LoadingGet(url, 2);
				}
				
				
			}else{
				SayDlg("请选择预约时间");
			}
		}
		
	}
	
	public void goYuYueXiangMuActivity(View v){//点击选择预约项目
		Intent i =new Intent();
		i.putExtra("itemCheck", itemCheck);
		i.setClass(this, YuYueXiangMuActivity.class);
		startActivityForResult(i, 101);
	}
	
	
	public void goYuYueTimeActivity(View v){//点击选择预约时间
		if(TotalTime==0){
			SayDlg("请先选择预约项目");
		}else{
			//发送获取预约时间的方法
			LoadingGet(new UrlMap("user/designerreserved","DesignerId",designer.getId()), 1);
		}
	}
	
	public void callphone(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ "00000000000"));
		// With NEW_TASK, the dialer opens in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}
	
	public void OnXuzhi(View v){
		jump(YuYueXuZhiActivity.class);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==101&&resultCode==RESULT_OK){
			//接收到预约项目选项
			itemCheck=data.getBooleanArrayExtra("itemCheck");
			double temp=data.getDoubleExtra("totaltime", 0);
			String itemName=data.getStringExtra("itemName");
			
			// A length of 1.5 hours becomes 3 half-hour units.
			TotalTime = (int) (temp*2);//以半小时为单位
			//总时间 的改变
			totalTime.setText("预期"+temp+"小时");
			itemTitle.setText(itemName);
		}else if(requestCode==102&&resultCode==RESULT_OK){
			//接收到预约时间选项
			int tempTime=data.getIntExtra("startTime",0);
			// The slot index packs both values with 7 per row, so index 10 gives StartTime 2 and
			// Day 4.
			StartTime=tempTime/7+1;
			Day=tempTime%7+1;
			
			Date today =new Date();
			SimpleDateFormat dateFm = new SimpleDateFormat("yyyy年MM月dd日");
			// The shown date is Day days after today, so Day 1 is tomorrow.
			String tempString=dateFm.format(new Date(today.getTime()+Day*24*60*60*1000));
			// Odd StartTime values are full hours from 10:00 and even values are the half hour
			// after: 1 is 10:00, 2 is 10:30 and 3 is 11:00.
			if(StartTime%2==0)
				timeTitle.setText(tempString+" "+((StartTime-1)/2+10)+":"+"30");
			else
				timeTitle.setText(tempString+" "+((StartTime-1)/2+10)+":"+"00");
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
