/*
 * Shows the YuYueOrder list held on the app object and refreshes it from the server.
 * onActivityCreated binds the stored orders. The four-argument dataCallBack either shows a failure
 * dialog or requests user/myreserve again. The two-argument dataCallBack parses reserveOrderInfo,
 * replaces the stored orders and pushes them into the adapter.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdress.entity.YuYueOrder;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainMyYuyueTab extends BaseFragment {



	private ListView lvYuYue = null;


	// 预约订单列表adapter
	private CommonAdapter<YuYueOrder> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.myyuyue, container, false);
		return tabLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lvYuYue = (ListView) getView().findViewById(R.string.booking_list);
		adapter = BindYuYueOrderList(lvYuYue, getApp().getListYuYueOrder());

		isnew = false;
	}

	/**
	 * 更新列表数据
	 */
	public void updateData() {
		// Skipped while isnew is still true, because adapter stays null until onActivityCreated
		// has bound it.
		if (!isnew) {
			// 设置显示数据
			adapter.SetData(getApp().getListYuYueOrder());

		}
	}

	/**
	 * 
	 * @param successFlag
	 *            请求标识
	 * @param data
	 *            服务器返回JSONObject数据
	 */
	@Override
	public void dataCallBack(int successFlag,JSONObject data) {
		JSONArray array;
		try {
			// A missing or non-array reserveOrderInfo throws here, so the stored orders and the
			// list stay as they were and only the message is shown.
			array = data.getJSONArray("reserveOrderInfo");
			getApp().setListYuYueOrder(JSONTools.toArrayYuYueOrder(array));
			updateData();
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
		}
	}

	private boolean isnew = true;

	@Override
	public void dataCallBack(int code, int successFlag,JSONObject data, String msg) {
		// Only flag 1 is handled: code 0 shows msg in a dialog, and any other code reloads the
		// list.
		if(successFlag == 1){
			if(code == 0){
				ShowSureDlgCallBack("失败", msg, 1);
			}else {
				doCallBack(1);
			}
		}
	}


	@Override
	public void doCallBack(int successFlag) {

		LoadingSimple("user/myreserve",1);	
	}

}
