/*
 * Shows a single review read-only: the review text and star count arrive as Intent extras and are
 * written into the views once in onCreate.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class PingLun_ShowActivity extends BaseActivity {

	private TextView PingLunEdit =null;
	private  RatingBar Star ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglunshow);
		setTitleInfo("评论");
	
		// Views must be looked up before the extras are applied, or the setText and setRating
		// calls below would hit null fields.
		initViews();
		
		Intent intent = getIntent();
		
		String data = intent.getStringExtra("content");
		// A missing "Star" extra falls back to 0, which shows as an empty rating bar.
		int num = intent.getIntExtra("Star", 0);
		
		PingLunEdit.setText(data);
		Star.setRating(num);
		
	}
	
	private void initViews() {
		PingLunEdit = (TextView) findViewById(R.string.comment_content);
		Star = (RatingBar) findViewById(R.string.comment_rating);
	}

}
