/*
 * Shows the user's goods orders in a list, parsed from the JSON handed to the screen under
 * "shopitemOrderInfo" and bound through BindGoodsOrderList. When a request callback reports a code
 * other than 0, it reloads "user/myshopitemorder". The reply arrives in the two-argument
 * dataCallBack, which parses the same key again and swaps the new list into the adapter. If
 * parsing fails, it shows "数据异常" and closes the screen.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.GoodsOrder;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品单
 */
@SuppressLint("NewApi")
public class SelfCenter_ShopOrderActivity extends BaseActivity {

	private ListView lv = null;
	
	
	private List<GoodsOrder> listShopOrder;
	private CommonAdapter<GoodsOrder> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlylistandtitle);
		setTitleInfo("商品单");
		
		try {
			JSONObject data = new JSONObject(getData());
			listShopOrder = JSONTools.toArrayShopOrder(data.getJSONArray("shopitemOrderInfo"));
			// Sets the application's update flag only after the list parsed without error.
			getApp().setUpdate_data(true);
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			// Returning after finish() keeps the list binding below from running with a null list.
			return;
		}
		lv = (ListView) findViewById(R.string.record_list);
		adapter = BindGoodsOrderList(lv, listShopOrder);
	}
	
	
	
	@Override
	public void dataCallBack(int code, int successFlag, JSONObject data,String reason) {
		// Code 0 only shows the reason in a confirm dialog. Any other code triggers a fresh load
		// of the order list.
		if(code == 0){
			ShowSureDlgCallBack("提示",reason);
		}else{
			LoadingSimple("user/myshopitemorder");
		}
	}



	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		try {
			listShopOrder = JSONTools.toArrayShopOrder(data.getJSONArray("shopitemOrderInfo"));
			// Reuses the adapter bound in onCreate, so the list refreshes in place.
			adapter.SetData(listShopOrder);
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
		}
		
	}


}
