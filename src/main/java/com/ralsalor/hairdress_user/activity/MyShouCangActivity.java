/*
 * Shows four lists from one JSON payload as switchable tabs. onCreate parses the string from
 * getData() into four arrays, builds one fragment per array, adds all four to the content area in
 * one transaction and selects the first; a tab click then hides every fragment and shows the
 * chosen one. A missing array ends the screen with a message instead.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress_user.tab.MyShouCangDesignerTab;
import com.ralsalor.hairdress_user.tab.MyShouCangGoodsTab;
import com.ralsalor.hairdress_user.tab.MyShouCangJiangSheTab;
import com.ralsalor.hairdress_user.tab.MyShouCangShiShangTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyShouCangActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Parallel arrays indexed by tab position 0–3; their length bounds every loop over tabs.
	 */
	private static final int[] ViewId = { R.string.tab_button_1,
			R.string.tab_button_2, R.string.tab_button_3,
			R.string.tab_button_4 };
	private static final int[] ImageViewId = { R.string.tab_icon_1,
			R.string.tab_icon_2, R.string.tab_icon_3,
			R.string.tab_icon_4 };
	private static final int[] NameViewId = { R.string.tab_name_1,
			R.string.tab_name_2, R.string.tab_name_3,
			R.string.tab_name_4 };
	private FragmentManager fragmentManager;
	private List<Fragment> allFragment = new ArrayList<Fragment>();
	private List<View> allView = new ArrayList<View>();
	private List<ImageView> allImageView = new ArrayList<ImageView>();
	private List<TextView> allNameView = new ArrayList<TextView>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.myshoucang);
		initViews();
		// Labels are set in the same order as the fragments added below, so label i names fragment
		// i.
		allNameView.get(0).setText("旗舰店");
		allNameView.get(1).setText("设计师");
		allNameView.get(2).setText("商品");
		allNameView.get(3).setText("悦时尚");
		try {
			// The payload must hold storeInfo, designerInfo, goodsInfo and fashionInfo;
			// getJSONArray throws on a missing key, and the catch shows a message and finishes
			// before any fragment is added.
			JSONObject data = new JSONObject(getData());
			List<JiangShe> listJiangShe = JSONTools.toArrayJiangShe(data.getJSONArray("storeInfo"));
			List<Designer> listDesigner = JSONTools.toArrayDesignerList(data.getJSONArray("designerInfo"));
			List<Goods> listGoods = JSONTools.toArrayGoodsList(data.getJSONArray("goodsInfo"));
			List<ShiShang> listShiShang = JSONTools.toArrayShiShang(data.getJSONArray("fashionInfo"));
			allFragment.add(new MyShouCangJiangSheTab(listJiangShe));
			allFragment.add(new MyShouCangDesignerTab(listDesigner));
			allFragment.add(new MyShouCangGoodsTab(listGoods));
			allFragment.add(new MyShouCangShiShangTab(listShiShang));
			// fragmentManager is only set here, so setTabSelection relies on parsing having
			// succeeded.
			fragmentManager = getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int i = 0; i < allFragment.size(); i++) {
				transaction.add(R.string.content_area, allFragment.get(i));
			}
			transaction.commit();
			setTabSelection(0);
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
		}
	}

	private void initViews() {
		for (int i = 0; i < ViewId.length; i++) {
			allView.add(findViewById(ViewId[i]));
			allImageView.add((ImageView) findViewById(ImageViewId[i]));
			allNameView.add((TextView) findViewById(NameViewId[i]));
			allView.get(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(final View v) {
		for (int i = 0; i < ViewId.length; i++) {
			if (v.getId() == ViewId[i]) {
				setTabSelection(i);
				break;
			}
		}
	}

	/**
	 * Unlike the main screen, no tab is remembered: all icons and labels reset, every fragment is
	 * hidden, then one is marked and shown; an out-of-range index such as 4 falls back to 0.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (index < 0 || index >= ViewId.length) {
			index = 0;
		}
		allImageView.get(index).setImageResource(com.ralsalor.hairdressing_user.R.drawable.tab_judge_select);
		allNameView.get(index).setTextColor(Color.RED);
		transaction.show(allFragment.get(index));
		transaction.commit();
	}

	private void clearSelection() {
		for (int i = 0; i < ViewId.length; i++) {
			allImageView.get(i).setImageResource(com.ralsalor.hairdressing_user.R.drawable.tab_judge);
			allNameView.get(i).setTextColor(Color.parseColor("#82858b"));
		}
	}

	private void hideFragments(final FragmentTransaction transaction) {
		for (int i = 0; i < allFragment.size(); i++) {
			transaction.hide(allFragment.get(i));
		}
	}
}
