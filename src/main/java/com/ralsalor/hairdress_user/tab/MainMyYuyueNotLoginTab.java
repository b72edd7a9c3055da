/*
 * Reuses the tab_notlogin layout that the cart placeholder also shows, and once the activity is
 * created passes this tab's own title string to setTitleInfo.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class MainMyYuyueNotLoginTab extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment framework places the returned view.
		View tabLayout = inflater.inflate(R.layout.tab_notlogin, container, false);
		return tabLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("我的预约");

	}

}
