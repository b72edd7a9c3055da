/*
 * Shows the booking-notice layout; no data or actions are handled here.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

public class YuYueXuZhiActivity extends BaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue_yuyuexuzhi);
	}
}
