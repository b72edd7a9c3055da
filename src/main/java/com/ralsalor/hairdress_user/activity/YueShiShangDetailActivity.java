/*
 * Shows one fashion item. onCreate parses the JSON from getData into a ShiShang and titles the
 * screen with Tools.jumpString, which the grid screen sets to the item's name. It then sets up the
 * favorite toggle and loads the item's detail page into the WebView. The toggle works like the one
 * on the designer detail screen, but it calls the fashion keep and cancel endpoints.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 悦时尚的详情界面
 */
@SuppressLint("NewApi")
public class YueShiShangDetailActivity extends BaseActivity
{
	private ImageView keepbutton;
	private ShiShang item;
	/**
	 * True means the next tap sends the keep request; KeepConfig sets its first value from
	 * item.isKeepFlag.
	 */
	private boolean keepflag=true;
	private WebView webview=null;
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titleandwebviewnone);
		// On a parse failure the screen shows an error toast and finishes before item is used.
		try {
			JSONObject j=new JSONObject(getData());
			item=JSONTools.toObjectShiShangDetail(j);
		} catch (JSONException e) {e.printStackTrace();SayLong("数据异常");finish();return;}
		setTitleInfo(Tools.jumpString);
		KeepConfig();
		// The WebView must be looked up before setWebStyle, which dereferences it.
		webview=(WebView)findViewById(R.string.page_webview);
		// Item id 7 gives CONST.imgUrl + "fashiondetail?FashionId=7".
		setWebStyle(CONST.imgUrl+"fashiondetail?FashionId="+item.getId());
	}
    
    private void KeepConfig()
    {
    	keepbutton=(ImageView)findViewById(R.string.favorite_toggle);
		keepbutton.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				// A logged-out user is sent to LoginActivity with the flag left unchanged.
				if(!getApp().isLogin())
					jump(LoginActivity.class);
				else if(keepflag)
				{
					UrlMap url=new UrlMap("user/keepfashion","FashionId",item.getId());
					LoadingGet(url.toString(),-999);
					// The flag and the icon flip as soon as the request is issued, not when its
					// reply arrives.
					keepflag=false;
					keepbutton.setBackgroundResource(R.drawable.star_able);
				}
				else 
				{
					UrlMap url=new UrlMap("user/cancelkeepfashion","FashionId",item.getId());
					LoadingGet(url.toString(),-999);
					keepflag=true;
					keepbutton.setBackgroundResource(R.drawable.star_disable);
				}
			}
        });
		// An item already kept starts with the enabled star, and the first tap then sends the
		// cancel request.
		if(item.isKeepFlag()){keepflag=false;keepbutton.setBackgroundResource(R.drawable.star_able);}
		else keepbutton.setBackgroundResource(R.drawable.star_disable);
    }
   
	/** 
	 * 
	 * 设置webview控件的属性
	 * @param url 要加载的url
	 * 
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyle(String url)
	{
		// JavaScript is enabled for fashion pages, unlike the designer page.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.requestFocus();
		webview.loadUrl(url);
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	/** 
	 * 
	 * WebViewClient主要帮助WebView处理各种通知、请求事件 
	 * 
	 */
	class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url_)
		{
			// Links tapped inside the page keep loading in this WebView instead of leaving it.
			view.loadUrl(url_);
			return true;
		}
	}
}
