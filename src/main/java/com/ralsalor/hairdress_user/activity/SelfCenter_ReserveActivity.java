/*
 * Shows the user's reservation orders, kept in the app object rather than in this activity so that
 * other screens can read the same list. onCreate parses getData() and marks the app data as
 * updated. Results later reload "user/myreserve" and rebind the adapter to the app's list.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.YuYueOrder;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SelfCenter_ReserveActivity extends BaseActivity {

	private ListView lvYuYue = null;
	private CommonAdapter<YuYueOrder> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlylistandtitle);
		setTitleInfo("我的预约");

		try {
			JSONObject data = new JSONObject(getData());
			getApp().setListYuYueOrder(
					JSONTools.toArrayYuYueOrder(data
							.getJSONArray("reserveOrderInfo")));
			// The update flag is set only when loading from the initial data, not on the reload in
			// dataCallBack.
			getApp().setUpdate_data(true);
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}

		lvYuYue = (ListView) findViewById(R.string.record_list);
		adapter = BindYuYueOrderList(lvYuYue, getApp().getListYuYueOrder());

	}

	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		try {
			getApp().setListYuYueOrder(
					JSONTools.toArrayYuYueOrder(data
							.getJSONArray("reserveOrderInfo")));
			// The adapter is handed the app's list again, because setListYuYueOrder replaced it.
			adapter.SetData(getApp().getListYuYueOrder());
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
		}
	}

	@Override
	public void dataCallBack(int code, int successFlag, JSONObject data,
			String reason) {
		// Only successFlag 1 is handled. A code of 0 shows the server's reason in a dialog with
		// callback tag 1, and any other code reloads immediately through doCallBack.
		if (successFlag == 1) {
			if (code == 0) {
				ShowSureDlgCallBack("失败", reason, 1);
			} else {
				doCallBack(1);
			}
		}
	}

	@Override
	public void doCallBack(int successFlag) {
		L("测试，回调");
		// Reloads the reservation list with request tag 1.
		LoadingSimple("user/myreserve", 1);
	}

}
