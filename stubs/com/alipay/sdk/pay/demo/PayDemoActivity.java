// Stand-in for the Alipay demo pay screen: shows the order and never completes a payment.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		addLine(layout, "订单号：" + getIntent().getStringExtra("no"));
		addLine(layout, "商品：" + getIntent().getStringExtra("name"));
		addLine(layout, "描述：" + getIntent().getStringExtra("des"));
		addLine(layout, "价格：" + getIntent().getStringExtra("price"));
		Button pay = new Button(this);
		pay.setText("确认支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap shows a failure and closes the screen, whereas the Alipay demo screen
				// starts a payment through the Alipay SDK.
				Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		layout.addView(pay);
		setContentView(layout);
	}

	private void addLine(LinearLayout layout, String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextSize(16);
		layout.addView(tv);
	}

}
