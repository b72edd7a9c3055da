/*
 * Lets the user toggle eleven fixed-price nail services and enter an extra amount, showing a
 * running total. Selections and the extra amount are copied in from static fields of
 * FuWuXiangMuListActivity on creation and written back only when OnSure runs. selectFlag, ids and
 * Prices are parallel arrays, so index i in each refers to the same service.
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

/**
 * 
 * 功能：美甲类
 *
 */
@SuppressLint("NewApi")
public class FuWuXiangMu9Activity extends BaseActivity {
	private boolean[] selectFlag = new boolean[11];
	private TextView totalPrice;
	private EditText Other;
	private int[] ids = { R.string.service_item_1,
			R.string.service_item_2,
			R.string.service_item_3,
			R.string.service_item_4,
			R.string.service_item_5,
			R.string.service_item_6,
			R.string.service_item_7,
			R.string.service_item_8,
			R.string.service_item_9,
			R.string.service_item_10,
			R.string.service_item_11 };
	private double OtherPrice = 0;
	/**
	 * Each of the three parallel arrays holds 11 entries, so an index from ids is valid in all of
	 * them.
	 */
	private double[] Prices = { 98, 88, 168, 268, 248, 148, 480, 418, 518, 880,188}; // 对应的价格
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu9);
		setTitleInfo("美甲类");
		totalPrice = (TextView) findViewById(R.string.category_total_text);
		Other = (EditText) findViewById(R.string.other_amount_input);
		Other.addTextChangedListener(otherWatcher);
		for (int i = 0; i < selectFlag.length; i++) {
			selectFlag[i] = FuWuXiangMuListActivity.selectFlag9[i];
		}
		OtherPrice = FuWuXiangMuListActivity.OtherPrice9;
		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i] == true) {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_selected_bg);
			} else {
				findViewById(ids[i]).setBackgroundResource(
						R.drawable.choice_item_unselected_bg);
			}
		}
		if (OtherPrice!=0.0) {
			// The int cast drops any fraction: a stored 12.5 is shown as "12", and the watcher
			// then resets OtherPrice to 12.
			Other.setText(""+(int)OtherPrice);
		}
		updatePrice();
	}

	public void onChoiceItem(View v) {
		int index = idToIndex(v.getId());
		selectFlag[index] = !selectFlag[index];
		if (selectFlag[index] == true) {
			v.setBackgroundResource(R.drawable.choice_item_selected_bg);
		} else {
			v.setBackgroundResource(R.drawable.choice_item_unselected_bg);
		}
		updatePrice();
	}

	/**
	 * An id with no match in ids falls through and maps to index 0.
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
	 * 
	 * @category 修改总金额
	 */
	private void updatePrice() {
		double currentPrice = 0;
		// Example: selecting items 1 and 3 with an extra 20 gives 98 + 168 + 20 = 286.0.
		for (int i = 0; i < ids.length; i++) {
			if (selectFlag[i] == true) {
				currentPrice += Prices[i];
			}
		}
		currentPrice += OtherPrice;
		totalPrice.setText("你选择的总金额为：" + currentPrice + "元");
	}

	private TextWatcher otherWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text counts as zero; non-numeric text makes parseDouble throw
			// NumberFormatException.
			String numstr = Other.getText().toString();
			if (numstr==null||numstr.isEmpty()) {
				OtherPrice=0;
				updatePrice();
			}else{
				OtherPrice = Double.parseDouble(numstr);
				updatePrice();
			}
		}
	};

	public void OnSure(View v) {
		for (int i = 0; i < this.selectFlag.length; i++) {
			FuWuXiangMuListActivity.selectFlag9[i] = this.selectFlag[i];
		}
		FuWuXiangMuListActivity.OtherPrice9 = OtherPrice;
		// Copies back every flag and the extra amount before finishing, so backing out keeps the
		// stored values unchanged.
		setResult(RESULT_OK);
		finish();
	}
}
