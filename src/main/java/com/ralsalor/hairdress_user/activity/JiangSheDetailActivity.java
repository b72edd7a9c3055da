/*
 * Shows one store's details. onCreate parses getData() into a JiangShe, fills the text fields,
 * builds a four-page photo pager and wires the favourite button. A Handler and the TaskPager
 * runnable share currenposition and turn the pager every four seconds from onResume until onPause.
 * The favourite state is held in keepflag, which starts from the entity's keep flag and flips on
 * each click that sends a keep or cancel request. The designer-list action stores the store name
 * in Tools.jumpString, and JiangSheRenWuActivity reads it from there.
 */
package com.ralsalor.hairdress_user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JiangSheDetailActivity extends BaseActivity
{
	private JiangShe jiangshe;

	private TextView name = null;
	private TextView star = null;
	private TextView price = null;
	private TextView yuyuecishu = null;
	private TextView designcount = null;
	private TextView jiangshename = null;
	private TextView address = null;
	private TextView distance = null;
	private ImageView keepbutton; // 收藏
	/**
	 * True means the store is not kept yet, so the next click sends a keep request. KeepConfig
	 * sets it to false when the parsed entity is already kept.
	 */
	private boolean keepflag = true;

	private ViewPager mViewPager;
	private TaskPager taskPager;
	/**
	 * Each message from TaskPager moves the pager to currenposition and then calls startRoll,
	 * which reposts the runnable, so the rotation keeps itself going.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			mViewPager.setCurrentItem(currenposition);
			startRoll();
		}

	};
	private int currenposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiangshedetail);

		// If parsing fails, the activity shows an error and finishes before any line below reads
		// jiangshe.
		try
		{
			JSONObject json = new JSONObject(getData());
			jiangshe = JSONTools.toObjectJiangSheDetail(json);
		}
		catch (JSONException e)
		{

			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		name = (TextView) findViewById(R.string.name_text);
		name.setText(jiangshe.getName());
		star = (TextView) findViewById(R.string.star_rating);
		star.setText(jiangshe.getStar());
		price = (TextView) findViewById(R.string.price_text);
		price.setText("平均价格：" + jiangshe.getAverageConsumption() + "元");
		yuyuecishu = (TextView) findViewById(R.string.store_reserved_count);
		yuyuecishu.setText("已被预约" + jiangshe.getReservedNum() + "次");
		designcount = (TextView) findViewById(R.string.store_designer_count);
		designcount.setText("签约设计师" + jiangshe.getDesignerNum() + "位");
		jiangshename = (TextView) findViewById(R.string.store_address_name);
		jiangshename.setText(jiangshe.getName());
		address = (TextView) findViewById(R.string.store_location_text);
		address.setText(jiangshe.getLocation());
		distance = (TextView) findViewById(R.string.store_distance_text);
		distance.setText("");// 没有数据

		PicInit();

		KeepConfig();
	}

	// 喜欢的按钮
	private void KeepConfig()
	{
		keepbutton = (ImageView) findViewById(R.string.favorite_toggle);
		keepbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// A user who is not logged in gets the login screen, and keepflag and the icon
				// stay unchanged.
				if (!getApp().isLogin())
				{
					JiangSheDetailActivity.this.jump(LoginActivity.class);
				}
				else if (keepflag)
				{
					UrlMap url = new UrlMap("user/keepstore", "StoreId", jiangshe.getId());
					JiangSheDetailActivity.this.LoadingGet(url.toString(), -999);

					// The flag and the icon switch as soon as the request starts, without waiting
					// for its result.
					keepflag = false;
					keepbutton.setBackgroundResource(R.drawable.star_able);
				}
				else
				{
					UrlMap url = new UrlMap("user/cancelkeepstore", "StoreId", jiangshe.getId());
					JiangSheDetailActivity.this.LoadingGet(url.toString(), -999);
					keepflag = true;
					keepbutton.setBackgroundResource(R.drawable.star_disable);
				}

			}
		});
		// Sets the starting state from the server data. The listener reads keepflag only when
		// clicked, so setting it after registering the listener is enough.
		if (jiangshe.isKeepFlag())
		{
			keepflag = false;
			keepbutton.setBackgroundResource(R.drawable.star_able);
		}
		else
		{
			keepbutton.setBackgroundResource(R.drawable.star_disable);
		}

	}

	// 服务项目
	public void goFuWuXiangMu(View v)
	{
		jump(FuWuXiangMuListActivity.class);
	}

	// 查看匠设的设计师
	public void goJiangSheRenWuActivity(View v)
	{
		// JiangSheRenWuActivity shows this static value as its title, so it has to be set before
		// the jump.
		Tools.jumpString = jiangshe.getName();
		UrlMap url = new UrlMap("storedesigner");
		url.put("StoreId", jiangshe.getId());
		LoadingJump(url, JiangSheRenWuActivity.class);

	}
	
	public void callphone(View v){
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+jiangshe.getTelephone()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}



	// 自动轮播
	private void PicInit()
	{

		mViewPager = (ViewPager) findViewById(R.string.store_photo_pager);
		LayoutInflater mLi = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<View>();

		// Always builds four pages from getImage(2) through getImage(5). TaskPager's modulo 4
		// relies on this count.
		for (int i = 0; i < 4; i++)
		{
			View view = mLi.inflate(R.layout.jiangshepic, null);
			ImageView image = (ImageView) view.findViewById(R.string.pager_photo_image);
			Tools.setImgurl(jiangshe.getImage(i + 2), image);
			views.add(view);
		}

		mViewPager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public void destroyItem(View container, int position, Object object)
			{
				((ViewPager) container).removeView(views.get(position));
			}

			// Pages are the prebuilt views in the list. Each is added when the pager asks for it
			// and removed in destroyItem, and the view itself is the key that isViewFromObject
			// compares.
			@Override
			public Object instantiateItem(View container, int position)
			{
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		});

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume schedules the first page turn four seconds later.
		startRoll();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		handler.removeCallbacks(taskPager);
	}

	public void startRoll()
	{
		// The runnable is created once and reused, so removeCallbacks in onPause targets the same
		// instance that was posted.
		if (taskPager == null)
		{
			taskPager = new TaskPager();
		}
		handler.postDelayed(taskPager, 4000);
	}

	private class TaskPager implements Runnable
	{
		@Override
		public void run()
		{
			// Wraps around: from page 3 the next value is (3 + 1) % 4 = 0, the first photo. The
			// handler then applies the position and schedules the next step.
			currenposition = (currenposition + 1) % 4;
			handler.obtainMessage().sendToTarget();
		}
	}
}
