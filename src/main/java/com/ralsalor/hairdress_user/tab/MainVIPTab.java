/*
 * Lets the user pick one of three VIP tiers, request an order for it and open the payment screen.
 * Tapping a tier row or a VIP list entry updates the static flag (0 for none, 1 to 3 for a tier)
 * and the check images. The pay button sends flag to user/buyvip, and dataCallBack then reads the
 * returned id and starts PayDemoActivity with the tier's name and price. Choosing a tier needs a
 * login; without one, LoginActivity is opened instead.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.VIP;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress_user.activity.LoginActivity;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainVIPTab extends BaseFragment {

	// VIP价格
	public String[] prices = new String[] { "1000", "2000", "3000" };
	/**
	 * types and prices are parallel arrays indexed by flag - 1, so flag 2 picks types[1] and
	 * prices[1], "2000".
	 */
	public String[] types = new String[] { "金卡会员", "白金会员", "钻石会员" };
	private Button button1, button2, button3, pay;
	private LinearLayout line1, line2, line3;

	// VIP列表adapter
	CommonAdapter<VIP> vipAdapter;
	/**
	 * Static, so the chosen tier is shared by every instance and outlives a recreated fragment; it
	 * changes only inside the three row click handlers.
	 */
	public static int flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.vipinfo, container, false);
		return tabLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		button1 = (Button) getView().findViewById(
				R.string.vip_gold_check);
		button2 = (Button) getView().findViewById(
				R.string.vip_platinum_check);
		button3 = (Button) getView().findViewById(
				R.string.vip_diamond_check);
		pay = (Button) getView()
				.findViewById(R.string.vip_buy_button);

		line1 = (LinearLayout) getView().findViewById(
				R.string.vip_gold_row);
		line2 = (LinearLayout) getView().findViewById(
				R.string.vip_platinum_row);
		line3 = (LinearLayout) getView().findViewById(
				R.string.vip_diamond_row);

		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doCallBack();
			}
		});

		line1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the selected row clears it to 0 with no login check. Otherwise the
				// previously checked button is reset first, so at most one button shows as
				// checked. Example: with flag 2 and a login, tapping this row unchecks button2,
				// checks button1 and sets flag to 1.
				if (flag == 1) {
					button1.setBackgroundResource(R.drawable.vip_level_unchecked);
					flag = 0;
				} else {

					if (!getApp().isLogin()) {
						jump(LoginActivity.class);
					} else {
						if (flag == 2) {
							button2.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						if (flag == 3) {
							button3.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						button1.setBackgroundResource(R.drawable.vip_level_checked);
						flag = 1;
					}
				}

			}
		});

		line2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flag == 2) {
					button2.setBackgroundResource(R.drawable.vip_level_unchecked);
					flag = 0;
				} else {

					if (!getApp().isLogin()) {
						jump(LoginActivity.class);
					} else {
						if (flag == 1) {
							button1.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						if (flag == 3) {
							button3.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						button2.setBackgroundResource(R.drawable.vip_level_checked);
						flag = 2;
					}
				}

			}
		});

		line3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flag == 3) {
					button3.setBackgroundResource(R.drawable.vip_level_unchecked);
					flag = 0;
				} else {

					if (!getApp().isLogin()) {
						jump(LoginActivity.class);
					} else {
						if (flag == 1) {
							button1.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						if (flag == 2) {
							button2.setBackgroundResource(R.drawable.vip_level_unchecked);
						}
						button3.setBackgroundResource(R.drawable.vip_level_checked);
						flag = 3;
					}
				}

			}
		});

		ListView vipListView = (ListView) getView().findViewById(
				R.string.vip_kind_list);
		vipAdapter = BindVIPList(vipListView, getApp().getListVIP());

		vipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				if (!getApp().isLogin()) {
					jump(LoginActivity.class);
				} else {
					VIP vip = vipAdapter.getItem(position);
					// The row is clicked only when a different tier is selected, because clicking
					// the row that is already selected would clear flag to 0. getVipFlag must be 1
					// to 3 to index the row array.
					if (flag != vip.getVipFlag()) {
						// Marks the tapped tier as its row does, so that confirming buys it.
						new LinearLayout[] { line1, line2, line3 }[vip.getVipFlag() - 1].performClick();
					}
					ShowSureCancelDlg("提示", "是否选择购买VIP" + vip.getVip());
				}

			}
		});

	}


	@Override
	public void doCallBack() {
		// VipId is the tier number held in flag: 1 to 3 for a chosen tier, 0 when none is chosen.
		LoadingGet(new UrlMap("user/buyvip", "VipId", flag));
	}

	@Override
	public void dataCallBack(int successFlag,JSONObject data) {
		String outTradeNo = "";
		try {
			// Without an id, the message is shown and no payment screen opens.
			outTradeNo = data.getString("id");

		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			return;
		}
		// 跳转到支付页面
		if (flag != 0) {
			// Only a chosen tier opens payment; with flag 0 the response is dropped. Example: flag
			// 3 and id 42 give no "v42", des types[2] and price "3000".
			Intent it = new Intent();
			it.putExtra("no", "v" + outTradeNo);
			it.putExtra("name", "VIP申请");
			it.putExtra("des", types[flag - 1]);
			it.putExtra("price", "" + prices[flag - 1]);
			it.setClass(getActivity(), PayDemoActivity.class);
			startActivity(it);
		}

	}

}
