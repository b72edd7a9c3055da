/*
 * Shop home screen. It parses a brand list ("brandInfo") and advertisements ("imgInfo") from the
 * JSON handed to it, and binds the brands to a list. A tap on a brand stores that brand in
 * Tools.jumpObject and loads "brandkindofbrand" with its BrandId before opening
 * ShangChengExActivity. A five-page ad ViewPager rolls on its own: onResume posts TaskPager after
 * 4000 ms, TaskPager advances currenposition and messages the handler, and the handler sets the
 * page and posts again through startRoll. onPause removes the pending task. Page changes light one
 * of five dot indicators.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.AdBaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress.entity.Broad;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangChengActivity extends AdBaseActivity {
	
	private ViewPager mViewPager = null;
	private List<ImageView> pageIndicators = new ArrayList<ImageView>();	
    /**
     * Entry i is the indicator dot for ad page i, and there are as many entries as pages (five).
     */
    private static final int[] ImageViewId ={ 
		R.string.page_dot_1,
		R.string.page_dot_2,
		R.string.page_dot_3,
		R.string.page_dot_4,
		R.string.page_dot_5
		
	};
	
	private ListView lvBroad = null;
	private List<Broad> broadInfo = null;
	private List<Advertisement> listAdvertisement;
	private CommonAdapter<Broad> broadAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.yueshangcheng);
		
		try {
			JSONObject data = new JSONObject(getData());
			broadInfo = JSONTools.toArrayBroad(data.getJSONArray("brandInfo"));
			listAdvertisement = JSONTools.toArrayAdvertisement(data.getJSONArray("imgInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			// The return keeps the list and ad setup below from running on unparsed data.
			return;
		}
		
		lvBroad = (ListView) findViewById(R.string.brand_list);
		broadAdapter = BindBrandList(lvBroad, broadInfo);
		lvBroad.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The static field carries the tapped brand object to the next screen, next to the
				// BrandId sent with the request.
				Tools.jumpObject = broadAdapter.getItem(position);
				UrlMap url = new UrlMap("brandkindofbrand");
				url.put("BrandId", broadAdapter.getItem(position).getId());
				LoadingJump(url, ShangChengExActivity.class);
				
			}
		});
		
		
		AdInit();
	}
	
	private void AdInit(){
		mViewPager = (ViewPager)findViewById(R.string.image_pager);	
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		LayoutInflater mLi = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<>();
		
		// Exactly five pages are built, so at least five advertisements are required. Any extras
		// are ignored.
		for(int  i = 0 ; i < 5 ; i ++){
			View view = mLi.inflate(com.ralsalor.hairdressing_user.R.layout.index_pic_item, null);
			ImageView image = (ImageView) view.findViewById(R.string.pager_page_image);
			Tools.setImgurl1(listAdvertisement.get(i).getImgUrl(),image);
			// The advertisement is attached as the image's tag, so the click listener can get it
			// from the clicked view.
			image.setTag(listAdvertisement.get(i));
			image.setOnClickListener(new AdListener());
			views.add(view);
			pageIndicators.add((ImageView) findViewById(ImageViewId[i]));
		}		
		// The pages are inflated in advance. instantiateItem adds the view for a position and
		// returns that same view as its key, so isViewFromObject can match by identity.
		mViewPager.setAdapter(new PagerAdapter() {			
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}
			@Override
			public Object instantiateItem(View container, int position) {				
				((ViewPager)container).addView(views.get(position));
				return views.get(position);
			}

		});
	}
	
	/**
	 * The next page the roll will show. Only TaskPager advances it, so a manual swipe does not
	 * change where the automatic roll goes next.
	 */
	private int currenposition = 0;	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			// 改变ViewPager页面位置
			mViewPager.setCurrentItem(currenposition);
			
			// Handler自动轮询
			startRoll();
		}
	};
	
	
	// ViewPager页面改变监听器 
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
        @Override  				
        public void onPageSelected(int page) {  
            for(int i = 0 ; i < pageIndicators.size(); i ++){
    			pageIndicators.get(i).setImageDrawable(getResources().getDrawable(R.drawable.page_dot_inactive));
    		}
    		// An out-of-range page falls back to lighting the first dot.
    		if(page < 0 || page>= pageIndicators.size()){page = 0;}
    		pageIndicators.get(page).setImageDrawable(getResources().getDrawable(R.drawable.page_dot_active));
        }  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
        }  
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
        }
    } 
    
    @Override  
    public void onResume() {  
        super.onResume();  
        startRoll();
    }
  
	@Override  
    public void onPause() {  
        super.onPause();  		
		// Removing the pending task stops the roll while the screen is hidden. onResume starts it
		// again.
		handler.removeCallbacks(taskPager);
    }
    
    public void startRoll(){
    	if(taskPager == null){
			taskPager = new TaskPager();
		}
    	// Each call schedules one advance 4000 ms later. The handler calls startRoll again, which
    	// keeps the cycle going.
    	handler.postDelayed(taskPager, 4000);
    }
    
    private TaskPager taskPager;
    
	private class TaskPager implements Runnable{
		@Override
		public void run() {
			// Wraps around after the last page. For example, at 4, (4 + 1) % 5 = 0, so the roll
			// goes back to the first ad.
			currenposition = (currenposition + 1) % 5;
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片			
		}
	}
	
	
}
