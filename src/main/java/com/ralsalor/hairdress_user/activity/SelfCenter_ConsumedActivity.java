/*
 * Lists the user's consumed service orders. The list is first filled from getData() in onCreate.
 * It is reloaded from "user/myconsumed" when a child screen returns RESULT_OK with request code
 * 100, and dataCallBack then swaps the parsed list into the adapter.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.ItemOrder;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SelfCenter_ConsumedActivity extends BaseActivity {

	private List<ItemOrder> listConsumedOrder;
	private ListView lv = null;
	private CommonAdapter<ItemOrder> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlylistandtitle);
		setTitleInfo("消费单");
		try {
			// Parsing must succeed before the ListView is bound. On failure the activity finishes
			// and returns early, so lv and adapter stay null.
			listConsumedOrder = JSONTools.toArrayConsumedOrder(new JSONObject(
					getData()).getJSONArray("consumedServiceOrderInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}

		lv = (ListView) findViewById(R.string.record_list);
		adapter = BindItemOrderList(lv, listConsumedOrder);
	}

	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		try {
			listConsumedOrder = JSONTools.toArrayConsumedOrder(data
					.getJSONArray("consumedServiceOrderInfo"));
			// SetData hands the newly parsed list to the existing adapter rather than rebinding
			// the ListView.
			adapter.SetData(listConsumedOrder);
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
		}
	}

	// 重写onActivityResult方法，在返回该Activity时再次加载数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code falls through to the base class.
		if (resultCode == RESULT_OK && requestCode == 100) {
			LoadingSimple("user/myconsumed");
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
