/*
 * Lets the user pick among seven perm items with a running total that includes a typed extra
 * amount. Selections round-trip through FuWuXiangMuListActivity's static selectFlag3 and
 * OtherPrice3. onCreate loads them, taps and typing modify a local copy, and OnSure stores that
 * copy and returns RESULT_OK, while leaving any other way keeps the old values.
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
public class FuWuXiangMu3Activity extends BaseActivity {

    /**
     * Entry i of this array, ids and Prices all refer to the same item, so their lengths and order
     * must match.
     */
    private boolean[] selectFlag = new boolean[7];
    private int[] ids = new int[]{R.string.service_item_1, R.string.service_item_2, R.string.service_item_3, R.string.service_item_4, R.string.service_item_5, R.string.service_item_6, R.string.service_item_7};
    private double OtherPrice = 0;
    private double[] Prices = new double[]{680, 880, 1080, 880, 1080, 1280, 380};
    private TextView totalPrice;
    private EditText Other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ralsalor.hairdressing_user.R.layout.fuwuxiangmu3);
        setTitleInfo("烫发类");
        totalPrice = (TextView) findViewById(R.string.category_total_text);
        Other = (EditText) findViewById(R.string.other_amount_input);
        Other.addTextChangedListener(otherWatcher);
        for (int i = 0; i < selectFlag.length; i++) {
            selectFlag[i] = FuWuXiangMuListActivity.selectFlag3[i];
        }
        OtherPrice = FuWuXiangMuListActivity.OtherPrice3;
        for (int i = 0; i < ids.length; i++) {
            if (selectFlag[i])
                findViewById(ids[i]).setBackgroundResource(R.drawable.choice_item_selected_bg);
            else
                findViewById(ids[i]).setBackgroundResource(R.drawable.choice_item_unselected_bg);
        }
        // The text watcher already listens, so setting the text re-parses it, and the stored
        // amount keeps only its whole-number part; a zero amount stays unshown.
        if (OtherPrice != 0)
            Other.setText((int) OtherPrice + "");
        updatePrice();
    }

    public void onChoiceItem(View v) {
        // Invoked by the layout for each item view; the view's id decides which flag is flipped
        // and which background it gets.
        int index = idToIndex(v.getId());
        selectFlag[index] = !selectFlag[index];
        if (selectFlag[index])
            v.setBackgroundResource(R.drawable.choice_item_selected_bg);
        else
            v.setBackgroundResource(R.drawable.choice_item_unselected_bg);
        updatePrice();
    }

    /**
     * Linear lookup of id in ids; an unknown id yields index 0.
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
     * Sums the chosen prices plus the extra amount. For example, items 1 and 7 with 20 typed give
     * 680 + 380 + 20 = 1080.0, shown as 1080.0元.
     */
    private void updatePrice() {
        double currentPrice = 0;
        for (int i = 0; i < ids.length; i++) {
            if (selectFlag[i])
                currentPrice += Prices[i];
        }
        currentPrice += OtherPrice;
        totalPrice.setText("你选择的总金额为：" + currentPrice + "元");
    }

    /**
     * Writes the local picks and amount back to the shared statics so the list screen can read
     * them after RESULT_OK.
     */
    public void OnSure(View v) {
        for (int i = 0; i < selectFlag.length; i++) {
            FuWuXiangMuListActivity.selectFlag3[i] = selectFlag[i];
        }
        FuWuXiangMuListActivity.OtherPrice3 = OtherPrice;
        setResult(RESULT_OK);
        finish();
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
            // Empty text means no extra amount; other text is converted with Double.parseDouble,
            // and the total is recomputed each time the field changes.
            String numstr = Other.getText().toString();
            if (numstr == null || numstr.isEmpty()) {
                OtherPrice = 0;
                updatePrice();
            } else {
                OtherPrice = Double.parseDouble(numstr);
                updatePrice();
            }
        }
    };
}
