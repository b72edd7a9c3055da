/*
 * Inflates the more layout and, once the activity is created, passes its title string to
 * setTitleInfo; the fragment has no other behaviour.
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
public class MainMoreTab extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment framework places the returned view.
		View tabLayout = inflater.inflate(R.layout.more, container, false);
		return tabLayout;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("更多");

	}
	
	
}
