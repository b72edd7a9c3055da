/*
 * Builds the home tab: a five-page advertisement pager with dot indicators that advances on its
 * own every four seconds, plus a city spinner. AdInit inflates one page per advertisement from the
 * app object and pairs each page with an indicator view. The page-change listener moves the active
 * dot. The roll loop is a Runnable and a Handler that reschedule each other. startRoll posts
 * TaskPager, TaskPager advances the position and sends a message, and handleMessage shows that
 * page and calls startRoll again. onResume starts the loop, and onPause removes the pending
 * Runnable.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.AdBaseFragment;
import com.ralsalor.hairdress.entity.City;
import com.ralsalor.hairdress.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
@SuppressLint("NewApi")
public class MainIndexTab extends AdBaseFragment {
	/**
	 * Indicator view ids in page order; AdInit pairs entry i with page i.
	 */
	private static final int[] ImageViewId = { R.string.page_dot_1, 
		R.string.page_dot_2,R.string.page_dot_3,
		R.string.page_dot_4,R.string.page_dot_5};
	private List<ImageView> pageIndicators=new ArrayList<ImageView>();
	private Spinner CitySpinner=null;
	private ViewPager mViewPager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(com.ralsalor.hairdressing_user.R.layout.index, container, false);
		return tabLayout;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("悦客");
		AdInit();
		CityInit();
	}
	private void CityInit()
	{
		CitySpinner = (Spinner) getView().findViewById(R.string.city_spinner);
		// The adapter and the selection listener both use getApp().getListCity(), so a spinner
		// position indexes the same city.
		ArrayAdapter<City> cityadapter = new ArrayAdapter<City>(getView().getContext(),com.ralsalor.hairdressing_user.R.layout.whitespanner,getApp().getListCity());
		cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CitySpinner.setAdapter(cityadapter);
		CitySpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		CitySpinner.setVisibility(Spinner.VISIBLE);
	}
	private List<View> views;
	private void AdInit()
    	{
		mViewPager=(ViewPager)getView().findViewById(R.string.image_pager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		LayoutInflater mLi = LayoutInflater.from(getActivity());
		views = new ArrayList<View>();
		pageIndicators.clear();

		// Expects at least five advertisements. Each image keeps its advertisement as its tag for
		// AdListener.
		for (int i = 0; i < 5; i++) {
			View view = mLi.inflate(com.ralsalor.hairdressing_user.R.layout.index_pic_item, null);
			ImageView image = (ImageView) view
					.findViewById(R.string.pager_page_image);
			Tools.setImgurl1(getApp().getListAdvertisement().get(i).getImgUrl(), image);
			image.setTag(getApp().getListAdvertisement().get(i));
			image.setOnClickListener(new AdListener());
			views.add(view);
			pageIndicators.add((ImageView)getView().findViewById(ImageViewId[i]));
		}
		mViewPager.setAdapter(new PagerAdapter() {

			public int getCount() {
				return views.size();
			}

			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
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
	  @Override
	    public void onResume() {
	        super.onResume();
	        startRoll();
	    }
	  @Override
	    public void onPause() {
	        super.onPause();
	        // Cancels the pending roll so the loop stops while paused; onResume starts it again.
	        handler.removeCallbacks(taskPager);
	    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        	getApp().setCurrentCity(getApp().getListCity().get(arg2));
        }
        public void onNothingSelected(AdapterView<?> arg0) {
            
        }
    }
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int page) {
			for (int i = 0; i < pageIndicators.size(); i++) {
				pageIndicators.get(i).setImageDrawable(getResources().getDrawable(R.drawable.page_dot_inactive));
			}
			// An out-of-range position falls back to the first dot.
			if (page<0||page>=pageIndicators.size()) 
				page=0;
			pageIndicators.get(page).setImageDrawable(getResources().getDrawable(R.drawable.page_dot_active));
		}
	}
	// ///////////////////下面自动滚屏
    /**
     * 自动切换页面
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
             mViewPager.setCurrentItem(currenposition);
             startRoll();
        };
    };
    private TaskPager taskPager;
    /**
     * Page the roll loop shows next; only TaskPager advances it.
     */
    private int currenposition=0;
    public void startRoll(){
        if(taskPager==null){
            taskPager=new TaskPager();
        }
        handler.postDelayed(taskPager,4000);
    }
    private class TaskPager implements Runnable{

        @Override
        public void run() {
            //切换页面
            currenposition = (currenposition + 1) % 5;
            // The position wraps after the last page, so 4 becomes (4+1)%5 = 0, and the message
            // lets handleMessage show that page.
            handler.obtainMessage().sendToTarget();
        }
        
    }
}
