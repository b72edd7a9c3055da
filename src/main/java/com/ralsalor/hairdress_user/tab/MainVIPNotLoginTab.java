/*
 * Inflates the tab_notlogin layout and, once the host activity has been created, sets the title to
 * VIP through the base fragment. It loads no data and handles no clicks, so it keeps no state of
 * its own.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdressing_user.R;

@SuppressLint({"NewApi", "UseSparseArrays"})
public class MainVIPNotLoginTab extends BaseFragment {



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.tab_notlogin, container,false);
		return tabLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("VIP");
	}
}
