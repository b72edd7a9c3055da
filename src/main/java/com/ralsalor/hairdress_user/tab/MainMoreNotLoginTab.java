/*
 * Inflates the more_notlogin layout and, once the activity is created, hands its title string to
 * setTitleInfo; nothing else happens here.
 */
package com.ralsalor.hairdress_user.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdressing_user.R;

/**
 * 未登录更多
 */
public class MainMoreNotLoginTab extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment framework places the returned view.
		View tabLayout = inflater.inflate(R.layout.more_notlogin, container, false);
		return tabLayout;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("更多");

	}
	
	
}
