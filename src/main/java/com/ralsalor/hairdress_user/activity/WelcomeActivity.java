/*
 * Shows the welcome screen and requests the "index" data, either from a background thread after a
 * short pause or when the user taps through via goMain. Both paths go through indexRequested. The
 * reply is handled in dataCallBack, which stores the advertisements and cities in the app object
 * and then replaces this screen with MainActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.MyApp;
import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress.entity.City;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Read and written both by the UI thread in goMain and by the delay thread in Start.
	 */
	private boolean indexRequested=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Start();
	}
	public void goMain(View v){
		indexRequested=true;
		LoadingSimple("index");
	}

	/**
	 * After a 500 ms pause the index data loads unless goMain already asked for it; goMain sets
	 * indexRequested before its own request.
	 */
	public void Start(){
		new Thread(){
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(!indexRequested){
					LoadingSimple("index");
					indexRequested=true;
				}
			};
		}.start();
		
	}

	@Override
	public void dataCallBack(int successFlag,JSONObject data) {
		try {
			MyApp myapp=getApp();
			List<Advertisement> listAdvertisement=JSONTools.toArrayAdvertisement(data.getJSONArray("imgInfo"));
			// Five fixed entries are appended after the server's images, so a parsed list ends up
			// with at least five.
			listAdvertisement.add( new Advertisement("/Images/Advertisement/index_1.png", 0,"http://www.baidu.com") );
			listAdvertisement.add( new Advertisement("/Images/Advertisement/index_1.png", 0,"http://www.baidu.com") );
			listAdvertisement.add( new Advertisement("/Images/Advertisement/index_1.png", 0,"http://www.baidu.com") );
			listAdvertisement.add( new Advertisement("/Images/Advertisement/index_1.png", 0,"http://www.baidu.com") );
			listAdvertisement.add( new Advertisement("/Images/Advertisement/index_1.png", 0,"http://www.baidu.com") );
			myapp.setListAdvertisement( listAdvertisement );
			List<City> listCity=JSONTools.toArrayCity(data.getJSONArray("cityInfo"));
			myapp.setListCity( listCity );
			// The first city becomes the current one; an empty cityInfo is reported like bad data.
			myapp.setCurrentCity(listCity.get(0));
			jump(MainActivity.class);
			// finish removes the welcome screen, so going back from MainActivity does not return
			// here.
			finish();
		} catch (JSONException | IndexOutOfBoundsException e) {
			e.printStackTrace();
			ShowSureDlg("抱歉","服务器数据异常");
		}
	}
}
