/*
 * Shows the fixed more_shiyongxuzhi layout; it loads no data and has no handlers of its own.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

public class MoreShiYongXuZhiActivity extends BaseActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_shiyongxuzhi);
	}
}
