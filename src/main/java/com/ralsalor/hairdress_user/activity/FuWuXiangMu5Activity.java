/*
 * Holds a twelve-item price picker with an extra typed amount, working on copies of
 * FuWuXiangMuListActivity's static selectFlag5 and OtherPrice5. onCreate loads and paints the
 * saved state. Each item toggle or edit of the amount box recomputes the total through
 * updatePrice. Only OnSure copies the local state back and returns RESULT_OK.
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
public class FuWuXiangMu5Activity extends BaseActivity {
	/**
	 * One flag per entry of ids; loops in onCreate and OnSure use this length against the static
	 * selectFlag5, which must be at least as long.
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
	 * Typed extra amount, added to the item sum in updatePrice.
	 */
	private double OtherPrice = 0;
	/**
	 * Item prices by position; entry i belongs to ids[i].
	 */
	private double[] Prices = { 780, 880, 980, 880, 1080, 1280, 1280,1480,1680, 780, 880, 980};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu5);
		this.setTitleInfo("染发类");

		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) this
				.findViewById(R.string.other_amount_input);
		// The watcher is attached before the saved amount is written into the box, so that setText
		// also runs updatePrice through it.
		Other.addTextChangedListener(otherWatcher);

		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag5[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice5;

		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i]) {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_unselected_bg);
			}
		}

		// A zero amount leaves the box empty; a non-zero one is shown without its fraction, and
		// the watcher then stores that whole number.
		if (OtherPrice != 0) {
			Other.setText("" + (int) OtherPrice);
		}

		updatePrice();
	}

	/**
	 * Flips the clicked item's flag, swaps its background to match and refreshes the total.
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
	 * Returns the position of id in ids, or 0 if it is absent.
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
	 * Example: items 1 and 2 selected with 100 typed gives 780 + 880 + 100 = 1760.0.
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

		// Empty text sets the amount to 0; otherwise the text is parsed as a double and the total
		// recomputed.
		public void afterTextChanged(Editable s) {
			String numstr = FuWuXiangMu5Activity.this.Other.getText()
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
	 * Publishes the edited flags and amount to the list activity's static fields before finishing.
	 */
	public void OnSure(View v) {
		for (int i = 0; i < selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag5[i] = selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice5 = OtherPrice;
		setResult(RESULT_OK);
		this.finish();
	}

}
