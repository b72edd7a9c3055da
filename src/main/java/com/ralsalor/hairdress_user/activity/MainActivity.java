/*
 * Hosts the five-tab main screen, whose fragments form one of two sets chosen by login state, plus
 * handlers for buttons inside the tabs that mostly open other screens. onCreate wires the tab bar
 * and, when credentials were saved by the login screen, resends them as a login request. onResume
 * compares the app's login state with the isLogin field, swaps the fragment set when they differ,
 * reselects the remembered tab and refreshes tabs 1 and 2 when the app flags new data. Logout and
 * confirmed exit both clear the app's session state.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.ReStoreUser;
import com.ralsalor.hairdress_user.tab.MainCartNotLoginTab;
import com.ralsalor.hairdress_user.tab.MainCartTab;
import com.ralsalor.hairdress_user.tab.MainIndexTab;
import com.ralsalor.hairdress_user.tab.MainMoreNotLoginTab;
import com.ralsalor.hairdress_user.tab.MainMoreTab;
import com.ralsalor.hairdress_user.tab.MainMyYuyueNotLoginTab;
import com.ralsalor.hairdress_user.tab.MainMyYuyueTab;
import com.ralsalor.hairdress_user.tab.MainVIPNotLoginTab;
import com.ralsalor.hairdress_user.tab.MainVIPTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The five arrays are parallel, indexed by tab position 0–4: clickable area, icon, normal and
	 * selected drawable, label; the tab loops all rely on equal lengths.
	 */
	private static final int[] ViewId = { R.string.tab_button_1,
			R.string.tab_button_2, R.string.tab_button_3,
			R.string.tab_button_4, R.string.tab_button_5 };
	private static final int[] ImageViewId = { R.string.tab_icon_1,
			R.string.tab_icon_2, R.string.tab_icon_3,
			R.string.tab_icon_4, R.string.tab_icon_5 };
	private static final int[] ImageView_Drawable_Id = { com.ralsalor.hairdressing_user.R.drawable.tab_1,
			com.ralsalor.hairdressing_user.R.drawable.tab_2, com.ralsalor.hairdressing_user.R.drawable.tab_3,
			com.ralsalor.hairdressing_user.R.drawable.tab_4, com.ralsalor.hairdressing_user.R.drawable.tab_5 };
	private static final int[] ImageView_Drawable_Select_Id = { com.ralsalor.hairdressing_user.R.drawable.tab_1_select,
			com.ralsalor.hairdressing_user.R.drawable.tab_2_select, com.ralsalor.hairdressing_user.R.drawable.tab_3_select,
			com.ralsalor.hairdressing_user.R.drawable.tab_4_select, com.ralsalor.hairdressing_user.R.drawable.tab_5_select };
	private static final int[] TextViewId = { R.string.main_tab_label_1,
			R.string.main_tab_label_2, R.string.main_tab_label_3,
			R.string.main_tab_label_4, R.string.main_tab_label_5, };
	private FragmentManager fragmentManager;
	private List<Fragment> allFragment = new ArrayList<Fragment>();
	private List<View> allView = new ArrayList<View>();
	private List<ImageView> allImageView = new ArrayList<ImageView>();
	private List<TextView> allTextView = new ArrayList<TextView>();
	/**
	 * Records which fragment set is currently added, true for the logged-in set; it starts true
	 * with an empty list, so the first onResume builds the not-logged-in set.
	 */
	private boolean isLogin = true;
	/**
	 * Last selected tab, so a rebuild after a login change reopens the same tab.
	 */
	private int nowtab = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.main);
		initViews();
		// Credentials stored by setRestore after a manual login; the request carries
		// CONST.LOGIN_SPECIAL_FLAG, while this class's dataCallBack acts only on flag 0.
		ReStoreUser user = getRestore();
		if (!user.isEmpty()) {
			UrlMap url = new UrlMap("user/login");
			url.put("Account", user.getUsername());
			url.put("PassWord", user.getPassword());
			LoadingSpecil(url, CONST.LOGIN_SPECIAL_FLAG);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds on the first resume or when app and field disagree, removing old fragments and
		// adding new ones in one transaction. The branch follows the field, not the app: a true
		// field builds the not-logged-in set and becomes false, a false field builds the logged-in
		// set and becomes true.
		if (getApp().isLogin() != isLogin || allFragment.isEmpty()) {
			if (isLogin) {
				fragmentManager = getFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				for (int i = 0; i < allFragment.size(); i++) {
					transaction.remove(allFragment.get(i));
				}
				allFragment.clear();
				allFragment.add(new MainIndexTab());
				allFragment.add(new MainCartNotLoginTab());
				allFragment.add(new MainMyYuyueNotLoginTab());
				allFragment.add(new MainVIPNotLoginTab());
				allFragment.add(new MainMoreNotLoginTab());
				for (int i = 0; i < allFragment.size(); i++) {
					transaction.add(R.string.content_area, allFragment.get(i));
				}
				transaction.commit();
				// fragmentManager is first assigned in these branches, so setTabSelection cannot
				// work before the first onResume; selection runs in its own transaction after this
				// commit.
				setTabSelection(nowtab);
				isLogin = false;
			} else {
				fragmentManager = getFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				for (int i = 0; i < allFragment.size(); i++) {
					transaction.remove(allFragment.get(i));
				}
				allFragment.clear();
				allFragment.add(new MainIndexTab());
				allFragment.add(new MainCartTab());
				allFragment.add(new MainMyYuyueTab());
				allFragment.add(new MainVIPTab());
				allFragment.add(new MainMoreTab());
				for (int i = 0; i < allFragment.size(); i++) {
					transaction.add(R.string.content_area, allFragment.get(i));
				}
				transaction.commit();
				setTabSelection(nowtab);
				isLogin = true;
			}
		}
		// The casts need the logged-in set, whose positions 1 and 2 hold MainCartTab and
		// MainMyYuyueTab; clearing the flag makes the refresh happen once per flag set.
		if (isLogin && getApp().isUpdate_data()) {
			MainCartTab cartTab = (MainCartTab) allFragment.get(1);
			cartTab.updateData();
			MainMyYuyueTab yuyueTab = (MainMyYuyueTab) allFragment.get(2);
			yuyueTab.updateData();
			getApp().setUpdate_data(false);
		}
	}

	private void initViews() {
		for (int i = 0; i < ViewId.length; i++) {
			allView.add(findViewById(ViewId[i]));
			allImageView.add((ImageView) findViewById(ImageViewId[i]));
			allTextView.add((TextView) findViewById(TextViewId[i]));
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
	 * Resets every tab's look, hides every fragment, then highlights and shows one in a single
	 * transaction; an index outside 0–4 falls back to 0, so 7 selects the first tab and stores 0.
	 */
	public void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (index < 0 || index >= ViewId.length) {
			index = 0;
		}
		nowtab = index;
		allImageView.get(index).setImageResource(ImageView_Drawable_Select_Id[index]);
		allTextView.get(index).setTextColor(Color.parseColor("#DD5C93"));
		transaction.show(allFragment.get(index));
		transaction.commit();
	}

	private void clearSelection() {
		for (int i = 0; i < ViewId.length; i++) {
			allImageView.get(i).setImageResource(ImageView_Drawable_Id[i]);
			allTextView.get(i).setTextColor(Color.parseColor("#82858b"));
		}
	}

	private void hideFragments(final FragmentTransaction transaction) {
		for (int i = 0; i < allFragment.size(); i++) {
			transaction.hide(allFragment.get(i));
		}
	}

	@Override
	public void dataCallBack(final int successFlag, final JSONObject data) {
		switch (successFlag) {
			case 0 :
				getApp().Clear();
				setRestore("", "");
				break;
		}
	}

	public void goYueRenWu(final View v) {
		LoadingJumpSimple("recommenddesigner", YueRenWuActivity.class);
	}

	public void goJiangShe(final View v) {
		UrlMap url = new UrlMap("storeofcity");
		url.put("CityId", getApp().getCurrentCity().getId());
		LoadingJump(url, JiangSheActivity.class);
	}

	public void goYueShangCheng(final View v) {
		LoadingJumpSimple("allbrand", ShangChengActivity.class);
	}

	public void OnIndexLogin(final View v) {
		if (!getApp().isLogin()) {
			jump(LoginActivity.class);
		} else {
			LoadingJumpSimple("user/mine", SelfCentreActivity.class);
		}
	}

	public void OnAnQuanTuiChu(final View view) {
		// Only the sure button sends the logout request with flag 0; touching outside is disabled,
		// so a button must be chosen.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		TextView needtitle = (TextView) dialog.findViewById(R.string.info_text);
		needtitle.setText("是否退出登录?");
		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.cancel();
				LoadingSimple("user/logout", 0);
			}
		});
		Button cancel = (Button) dialog.findViewById(R.string.cancel_button);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void goYueShiShang(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, YueShiShangActivity.class);
		startActivity(intent);
	}

	public void goKuaiSuYuYue(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, KuaiSuYuYueActivity.class);
		startActivity(intent);
	}

	public void goFuWuXiangMu(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, FuWuXiangMuListActivity.class);
		startActivity(intent);
	}

	public void onCheckUpdate(final View v) {
		SayLong("已是最新版");
	}

	public void onTuijian(final View v) {
		final String imageUrl = "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg";
		ShowShareDlg("示例沙龙", imageUrl, "示例沙龙很好哦，服务很不错，价格实惠", "http://sharesdk.cn");
	}

	public void onHaoPing(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, MoreHaoPingActivity.class);
		startActivity(intent);
	}

	public void onYijianFanKui(final View v) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, MoreQuestionActivity.class);
		startActivity(intent);
	}

	public void onShiYongXuZhi(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, MoreShiYongXuZhiActivity.class);
		startActivity(intent);
	}

	public void onGuanYuWoMen(final View v) {
		Intent intent = new Intent();
		intent.setClass(this, MoreGuanYuWoMenActivity.class);
		startActivity(intent);
	}

	public void onMyShouCang(final View v) {
		LoadingJumpSimple("user/mykeep", MyShouCangActivity.class);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key is consumed and a confirmation dialog shown; other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ShowNeedSureDlg("提示", "确定退出程序吗?");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void NeedSureCallBack() {
		getApp().Clear();
		finish();
	}
}
