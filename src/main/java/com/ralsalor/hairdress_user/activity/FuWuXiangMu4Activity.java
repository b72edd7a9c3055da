/*
 * Lets the user tick any of nine fixed-price items in one category and type an extra amount,
 * showing the running total. onCreate copies the saved choices from FuWuXiangMuListActivity's
 * static selectFlag4 and OtherPrice4 into local fields. onChoiceItem and the text watcher then
 * change only those copies and call updatePrice. OnSure writes them back and finishes with
 * RESULT_OK, so leaving any other way keeps the old shared values.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;

@SuppressLint("NewApi")
public class FuWuXiangMu4Activity extends BaseActivity {
	/**
	 * Selection per item, indexed like ids and Prices; its length also bounds the copy loops over
	 * the static selectFlag4.
	 */
	private boolean selectFlag[] = new boolean[9];

	private EditText Other;
	// view ids of the selectable items, in the same order as Prices
	private int ids[] = { R.string.service_item_1,
			R.string.service_item_2,
			R.string.service_item_3,
			R.string.service_item_4,
			R.string.service_item_5,
			R.string.service_item_6,
			R.string.service_item_7,
			R.string.service_item_8,
			R.string.service_item_9 };
	private TextView totalPrice;

	/**
	 * Extra amount parsed from the Other box; 0 when the box is empty.
	 */
	private double OtherPrice = 0;
	private double[] Prices = { 1300, 1500, 1700, 1500, 1700, 1900, 1700, 1900,
			2100 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu4);
		this.setTitleInfo("热烫类");

		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) this
				.findViewById(R.string.other_amount_input);
		// totalPrice must be found before this, because the setText further down fires the
		// watcher, which calls updatePrice.
		Other.addTextChangedListener(otherWatcher);

		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag4[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice4;

		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i]) {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i])
						.setBackgroundResource(
								R.drawable.choice_item_unselected_bg);
			}
		}

		// Zero leaves the box blank. The int cast drops any fraction and the watcher re-parses the
		// text, so a stored 150.5 comes back as 150.0.
		if (OtherPrice != 0) {
			Other.setText("" + (int) OtherPrice);
		}

		updatePrice();
	}

	public void onChoiceItem(View v) {
		int index = idToIndex(v.getId());
		selectFlag[index] = !selectFlag[index];
		if (selectFlag[index]) {
			v.setBackgroundResource(R.drawable.choice_item_selected_bg);
		} else {
			v.setBackgroundResource(R.drawable.choice_item_unselected_bg);
		}

		updatePrice();
	}

	/**
	 * Linear search of ids; an id not in the array falls back to index 0.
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
	 * Sums the selected Prices plus OtherPrice, e.g. items 1 and 3 with 200 typed: 1300 + 1700 +
	 * 200 = 3200.0, printed with its decimal.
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

		// Reads the box rather than s; empty text counts as 0, so clearing it removes the extra
		// amount from the total.
		public void afterTextChanged(Editable s) {
			String numstr = FuWuXiangMu4Activity.this.Other.getText()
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

	public void OnSure(View v) {
		for (int i = 0; i < selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag4[i] = selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice4 = OtherPrice;

		setResult(RESULT_OK);
		this.finish();
	}

}
