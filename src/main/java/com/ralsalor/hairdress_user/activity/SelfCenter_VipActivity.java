/*
 * Shows the user's VIP records in a list, parsed from the JSON handed to the screen under
 * "vipRecordInfo" and bound through BindVIPOrderList. Bad JSON shows "数据异常" and closes the screen.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.VIPOrder;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP记录
 */
@SuppressLint("NewApi")
public class SelfCenter_VipActivity extends BaseActivity {

	private ListView lv = null;
	
	
	
	private List<VIPOrder> listVIPOrder;
	private CommonAdapter<VIPOrder> adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlylistandtitle);
		setTitleInfo("VIP记录");
		
		try {
			JSONObject data = new JSONObject(getData());
			listVIPOrder = JSONTools.toArrayVIPOrder(data.getJSONArray("vipRecordInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			// The return skips the binding below, which would otherwise get a null list.
			return;
		}
		lv = (ListView) findViewById(R.string.record_list);
		adapter = BindVIPOrderList(lv, listVIPOrder);
	}
	
	
}
