/*
 * Shows one brand's page. It parses the JSON payload into brand-kind entries and advertisements,
 * then fills a grid of kinds and a five-page advertisement pager with dot indicators. Tapping a
 * kind opens the goods list for that kind, and showAll opens it for the whole brand. The brand is
 * read from the static Tools.jumpObject, and the next screen's heading is handed over through
 * Tools.jumpString before each LoadingJump call. onResume starts a roll that moves the pager every
 * 4000 ms through a Handler, and onPause removes the pending step.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.AdBaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress.entity.Broad;
import com.ralsalor.hairdress.entity.Broad_Kind;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangChengExActivity extends AdBaseActivity{
	// 品牌
	private Broad m_broad;
	// 品牌入口
	private List<Broad_Kind> listBroad_Kind;
	private CommonAdapter<Broad_Kind> broad_KindAdapter;
	// 广告
	private List<Advertisement> listAdvertisement = null;
	
	private ViewPager mViewPager = null;
	private List<ImageView> pageIndicators = new ArrayList<ImageView>();

	
	/**
	 * Indicator view ids in page order, so index i matches pager page i. Its length must stay
	 * equal to the page count built in AdInit and to the modulus in TaskPager.
	 */
	private static final int[] ImageViewId = { R.string.page_dot_1,
			R.string.page_dot_2, R.string.page_dot_3,
			R.string.page_dot_4, R.string.page_dot_5 };
	private GridView lvBroad_Kind = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.yueshangchengex);
		// 获取数据
		try {
			// On a parse error the screen shows a message, finishes and returns before any view is
			// bound, so the code after the try can rely on both lists being set.
			JSONObject json = new JSONObject(getData());
			listBroad_Kind = JSONTools.toArrayBroad_Kind(json
					.getJSONArray("brandKindInfo"));
			listAdvertisement = JSONTools.toArrayAdvertisement(json.getJSONArray("imgInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		// 品牌展示
		m_broad = (Broad) Tools.jumpObject;
		setTitleInfo(m_broad.getName());
		lvBroad_Kind = (GridView) this.findViewById(R.string.content_grid);
		broad_KindAdapter = BindBroad_KindList(lvBroad_Kind, listBroad_Kind);
		lvBroad_Kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The heading is the brand name, a hyphen and the kind name, for example "A" and
				// "B" give "A-B". It is stored statically because ShangChengGoodActivity reads
				// Tools.jumpString in its onCreate.
				Tools.jumpString = m_broad.getName() + "-"
						+ broad_KindAdapter.getItem(arg2).getName();
				// 获取商品列表(品牌入口)
				UrlMap map_goodsofbrandkind = new UrlMap("goodsofbrandkind");
				map_goodsofbrandkind.put("BrandKindId",broad_KindAdapter.getItem(arg2).getId());
				LoadingJump(map_goodsofbrandkind, ShangChengGoodActivity.class);
			}
		});
		
		// Runs last because it reads listAdvertisement, which the parse above filled.
		AdInit();
	}
	
	// 点我
	public void showAll(View v) {
		// 获取商品列表(品牌)
		Tools.jumpString = m_broad.getName();
		// Requests goods for the whole brand rather than one kind, so the heading set above is
		// just the brand name.
		UrlMap map_goodsofbrand = new UrlMap("goodsofbrand");
		map_goodsofbrand.put("BrandId", m_broad.getId());
		LoadingJump(map_goodsofbrand, ShangChengGoodActivity.class);
	}
	
	private void AdInit() {
		mViewPager = (ViewPager) this
				.findViewById(R.string.image_pager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		LayoutInflater mLi = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<View>();
		// Builds exactly five pages, each reading advertisement i and the indicator at
		// ImageViewId[i]. Each image carries its Advertisement as its tag, so the shared
		// AdListener can tell which one was clicked.
		for (int i = 0; i < 5; i++) {
			View view = mLi.inflate(com.ralsalor.hairdressing_user.R.layout.index_pic_item, null);
			ImageView image = (ImageView) view.findViewById(R.string.pager_page_image);
			Tools.setImgurl1(listAdvertisement.get(i).getImgUrl(), image);
			image.setTag(listAdvertisement.get(i));
			image.setOnClickListener(new AdListener());
			views.add(view);
			pageIndicators.add((ImageView) findViewById(ImageViewId[i]));
		}
		// The pages are the prebuilt views held in the list. instantiateItem adds and returns the
		// same view object, so isViewFromObject can compare by identity.
		mViewPager.setAdapter(new PagerAdapter() {

			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			public int getCount() {
				return views.size();
			}

			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		});
	}
	
	private int currenposition = 0;
	/**
	 * Each message moves the pager to currenposition and then posts the next step. A single
	 * startRoll call therefore keeps the roll going until the callbacks are removed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewPager.setCurrentItem(currenposition);
			startRoll();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		startRoll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops the pending TaskPager post so the roll stops while the screen is not in front.
		handler.removeCallbacks(taskPager);
	}

	private TaskPager taskPager;

	/**
	 * Reuses one TaskPager instance so that removeCallbacks in onPause matches it by identity.
	 */
	public void startRoll() {
		if (taskPager == null) {
			taskPager = new TaskPager();
		}
		handler.postDelayed(taskPager, 4000);
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int postion) {
			// 把小点重置为白色
			
			for (int i = 0; i < pageIndicators.size(); i++) {
				// Every dot is first set to inactive, and then only the selected one is set to
				// active.
				pageIndicators.get(i)
						.setImageDrawable(
								getResources()
										.getDrawable(
												R.drawable.page_dot_inactive));

			}
			
			// Clamps an out-of-range page to 0 so the lookup cannot index past the indicator list.
			if (postion < 0 || postion >= pageIndicators.size()) {
				postion = 0;
			}
			pageIndicators.get(postion).setImageDrawable(
					getResources().getDrawable(
							R.drawable.page_dot_active));
		}
	}

	private class TaskPager implements Runnable {
		@Override
		public void run() {
			// Advances and wraps over five pages. From page 4 the counter becomes 5, and 5 % 5
			// gives 0, so the roll returns to the first advertisement.
			currenposition++;
			currenposition = currenposition % 5;
			handler.obtainMessage().sendToTarget();
		}
	}

}
