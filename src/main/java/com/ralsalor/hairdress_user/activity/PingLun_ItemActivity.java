/*
 * Lets the user write a comment and star rating for the order whose id arrives in the intent extra
 * "id", sends them as "user/commentonconsumed", and on reply returns RESULT_OK and closes.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class PingLun_ItemActivity extends BaseActivity {
	private String id;

	private TextView PingLunEdit = null;
	private RatingBar Star = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		setTitleInfo("评论");
		initViews();
		id = getIntent().getStringExtra("id");
		Star.setRating(3);
	}

	private void initViews() {
		PingLunEdit = (TextView) findViewById(R.string.comment_content);
		Star = (RatingBar) findViewById(R.string.comment_rating);
	}

	/**
	 * An empty comment is refused with a dialog and nothing is sent.
	 */
	public void OnSure(final View view) {
		String content = PingLunEdit.getText().toString();
		if (content.isEmpty()) {
			ShowSureDlg("提示", "评论不允许为空");
		} else {
			UrlMap url = new UrlMap("user/commentonconsumed");
			url.put("ConsumedOrderId", id);
			url.put("Content", content);
			// The rating is truncated to int, so 3.5 stars is sent as 3.
			url.put("Score", (int) Star.getRating());
			LoadingGet(url.toString());
		}
	}

	@Override
	public void dataCallBack(final int successFlag, final JSONObject data) {
		setResult(RESULT_OK);
		finish();
	}
}
