/*
 * Offers four priced items and an extra typed amount for one category, with a live total. onCreate
 * copies the saved state from FuWuXiangMuListActivity's static selectFlag7 and OtherPrice7, sets
 * each item's background and refills the amount box. onChoiceItem and the watcher edit those
 * copies and call updatePrice. OnSure stores them back and finishes with RESULT_OK.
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
public class FuWuXiangMu7Activity extends BaseActivity {
	/**
	 * Four flags, one per entry of ids and Prices; the copy loops use this length.
	 */
	private boolean selectFlag[] = new boolean[4];

	private EditText Other;
	// view ids of the selectable items, in the same order as Prices
	private int ids[] = { R.string.service_item_1,
			R.string.service_item_2,
			R.string.service_item_3,
			R.string.service_item_4,

	};

	private TextView totalPrice;
	/**
	 * Amount typed in the Other box, 0 while it is empty.
	 */
	private double OtherPrice = 0;
	private double[] Prices = { 280, 330, 330, 600 };
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu7);
		this.setTitleInfo("精华类");

		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) this
				.findViewById(R.string.other_amount_input);
		// Attached before the saved amount is set below, so that setText recalculates the total
		// through the watcher.
		Other.addTextChangedListener(otherWatcher);

		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag7[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice7;

		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i]) {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i]).setBackgroundResource(
						com.ralsalor.hairdressing_user.R.color.gray);
			}
		}

		// A zero amount keeps the box empty; other amounts are shown as whole numbers.
		if (OtherPrice != 0) {
			Other.setText("" + (int) OtherPrice);
		}

		updatePrice();
	}

	/**
	 * Flips one item's selection, redraws its background and refreshes the total.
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
	 * Maps a clicked view id to its position in ids; an unknown id yields 0.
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
	 * Example: items 1 and 4 selected with nothing typed gives 280 + 600 = 880.0.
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

		// Blank text sets the extra amount to 0; otherwise the parsed double is used before
		// recomputing.
		public void afterTextChanged(Editable s) {
			String numstr = FuWuXiangMu7Activity.this.Other.getText()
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
	 * Commits the local flags and amount to the list activity's static fields and returns
	 * RESULT_OK.
	 */
	public void OnSure(View v) {
		for (int i = 0; i < selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag7[i] = selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice7 = OtherPrice;
		setResult(RESULT_OK);
		this.finish();
	}

}
