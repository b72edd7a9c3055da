/*
 * Asks how many points to spend on an order and returns the number as a double "data" extra. The
 * cap comes from the "MaxScore" extra, which is 0 when absent, and the balance comes from
 * getApp().getMyinfo(). Both values are shown in the prompt.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class Choice_UseIntegralActivity extends BaseActivity{
	private TextView ScoreEdit =  null;
	private TextView info = null;
	private double MaxScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_points);
		setTitleInfo("积分使用");
		initViews();
		
		Intent intent = getIntent();
		MaxScore = intent.getDoubleExtra("MaxScore", 0);
		info.setText("请输入您要使用的积分,当前积分:" + Tools.changScore(getApp().getMyinfo().getIntegral())
				   + ",最多使用"+Tools.changScore(MaxScore)+"积分");
	}
	
	private void initViews()
	{
		ScoreEdit = (TextView)findViewById(R.id.tv_btn_pick);
		info = (TextView)findViewById(R.id.tv_btn_exit);
	}
	
	public void OnSure(View v)
	{
		String score = ScoreEdit.getText().toString();
		
		if( score.isEmpty() )
		{
			ShowSureDlg("提示", "不允许为空");
		}
		else
		{
			// Text that is not a number, such as ".", counts as -1, so it is refused with negatives.
			double UseIntegral = -1;
			try {
				UseIntegral = Double.parseDouble(score);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The negated test also refuses NaN, which parseDouble accepts for the text "NaN". The
			// checks then run balance first and cap second. With 50 points and a cap of 30,
			// entering 40 passes the balance check and gets the cap message, which prints MaxScore
			// as a raw double such as 30.0.
			if( !(UseIntegral >= 0) )
			{
				ShowSureDlg("提示", "请输入正确的积分");
			}
			else if( UseIntegral > getApp().getMyinfo().getIntegral() )
			{
				ShowSureDlg("提示", "您目前没有这么多积分");
			}
			else if( UseIntegral > MaxScore )
			{
				ShowSureDlg("提示", "该订单最多使用"+MaxScore+"积分");
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("data", UseIntegral);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
