/*
 * Shows a single priced item and an extra typed amount for one category, with the total kept
 * current. onCreate loads the item flag and amount from FuWuXiangMuListActivity's static
 * selectFlag8 and OtherPrice8 and reflects them in the views. The toggle handler and the text
 * watcher change only the local copies and call updatePrice. OnSure copies them back and finishes
 * with RESULT_OK.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;

@SuppressLint("NewApi")
public class FuWuXiangMu8Activity extends BaseActivity {
	/**
	 * One flag for the one item; onCreate and OnSure copy exactly this many entries.
	 */
	private boolean selectFlag[] = new boolean[1];
	private EditText Other;

	// view ids of the selectable items, in the same order as Prices
	private int ids[] = { R.string.service_item_1,

	};

	private TextView totalPrice;
	/**
	 * Extra amount parsed from the box; it is added to the item price.
	 */
	private double OtherPrice = 0;
	private double[] Prices = { 100 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu8);
		this.setTitleInfo("接发类");

		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) this
				.findViewById(R.string.other_amount_input);
		// The watcher must be in place before the saved amount is written below, so the total
		// updates from that setText.
		Other.addTextChangedListener(otherWatcher);

		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag8[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice8;

		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i]) {
				Log.e("hello", "dddd");
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i]).setBackgroundResource(
						com.ralsalor.hairdressing_user.R.color.gray);
			}
		}

		// Zero leaves the box blank; otherwise the amount is shown truncated to an int, and the
		// watcher stores that value.
		if (OtherPrice != 0) {
			Other.setText("" + (int) OtherPrice);
		}

		updatePrice();
	}

	/**
	 * With one id, the index is always 0; this flips that flag, redraws the view and updates the
	 * total.
	 */
	public void onChoiceItem(View v) {
		int index = idToIndex(v.getId());
		Log.e("hello8", "hello8");
		selectFlag[index] = !selectFlag[index];
		if (selectFlag[index]) {
			v.setBackgroundResource(R.drawable.choice_item_selected_bg);
		} else {
			v.setBackgroundResource(R.drawable.choice_item_unselected_bg);
		}

		updatePrice();
	}

	/**
	 * Returns the matching position in ids, defaulting to 0.
	 */
	private int idToIndex(int id) {
		int index = 0;
		for (int i = 0; i < ids.length; i++) {

			if (ids[i] == id) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Example: item selected and 50 typed gives 100 + 50 = 150.0.
	 */
	private void updatePrice() {
		double currentPrice = 0;
		for (int i = 0; i < ids.length; i++) {

			if (selectFlag[i]) {
				currentPrice += Prices[i];
			}
		}

		currentPrice = currentPrice + OtherPrice;
		totalPrice.setText("你选择的总金额为：" + currentPrice + "元");
	}

	private TextWatcher otherWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Empty text means 0; otherwise the text is parsed as a double, then the total is
		// refreshed.
		public void afterTextChanged(Editable s) {
			String numstr = FuWuXiangMu8Activity.this.Other.getText()
					.toString();
			if (numstr == null || numstr.isEmpty()) {
				OtherPrice = 0f;
				updatePrice();
			} else {
				OtherPrice = Double.parseDouble(numstr);
				updatePrice();
			}

		}
	};

	/**
	 * Saves the flag and amount to the list activity's static fields, then reports RESULT_OK and
	 * closes.
	 */
	public void OnSure(View v) {
		for (int i = 0; i < selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag8[i] = selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice8 = OtherPrice;
		setResult(RESULT_OK);
		this.finish();
	}

}
