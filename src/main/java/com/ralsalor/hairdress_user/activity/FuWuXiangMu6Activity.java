/*
 * Runs a twelve-item price picker for one category, plus a free extra amount, showing their sum.
 * onCreate copies the saved state from FuWuXiangMuListActivity's static selectFlag6 and
 * OtherPrice6, colours each item and refills the amount box. Toggles and text edits update only
 * the local copies, then updatePrice. OnSure saves them back and finishes with RESULT_OK.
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
public class FuWuXiangMu6Activity extends BaseActivity {
	/**
	 * Selection state, aligned by index with ids and Prices.
	 */
	private boolean selectFlag[] = new boolean[12];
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
			R.string.service_item_9,
			R.string.service_item_10,
			R.string.service_item_11,
			R.string.service_item_12 };
	private TextView totalPrice;
	/**
	 * Extra amount from the text box; reset to 0 when the box is emptied.
	 */
	private double OtherPrice = 0;

	/**
	 * Price for each item, in the same order as ids.
	 */
	private double[] Prices = { 300, 400, 500, 500, 600, 700, 800, 1000, 1200,
			1400, 1600, 1800 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu6);
		this.setTitleInfo("护发类");

		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) this
				.findViewById(R.string.other_amount_input);
		// Must run after totalPrice is assigned; writing the saved amount below triggers this
		// watcher and so updatePrice.
		Other.addTextChangedListener(otherWatcher);

		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag6[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice6;

		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i]) {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_unselected_bg);
			}
		}

		// Only a non-zero amount is written back; the int cast drops fractions, which the watcher
		// then stores as a whole number.
		if (OtherPrice != 0) {
			Other.setText("" + (int) OtherPrice);
		}

		updatePrice();
	}

	/**
	 * Toggle handler: index comes from the clicked view's id, then the flag, background and total
	 * are updated together.
	 */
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
	 * Scans ids for the view id and returns its position, or 0 if none matches.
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
	 * Adds Prices[i] for each set flag and then OtherPrice, e.g. items 1 and 12 alone: 300 + 1800
	 * = 2100.0.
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

		// Uses the box's current text; blank means 0, otherwise the double value, then refreshes
		// the total.
		public void afterTextChanged(Editable s) {
			String numstr = FuWuXiangMu6Activity.this.Other.getText()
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
	 * Copies every flag and the extra amount into the static fields the list screen reads, then
	 * returns RESULT_OK.
	 */
	public void OnSure(View v) {
		for (int i = 0; i < selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag6[i] = selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice6 = OtherPrice;
		setResult(RESULT_OK);
		this.finish();
	}

}
