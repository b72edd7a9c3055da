/*
 * Shows one designer's detail page. onCreate parses the JSON string from getData into a Designer
 * and fills the text views and rating bar from it. It then loads the designer's HTML page into the
 * WebView and sets up the favorite toggle. InitViews must run before any field is used, and the
 * parse must succeed before KeepConfig, which reads the designer. The go* click handlers pass this
 * designer on to the service list, booking and review screens.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdressing_user.R;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 约美发的详情界面
 */
public class YueRenWuDetailActivity extends BaseActivity
{
	private TextView name=null;
	private TextView title=null;
	private WebView webview=null;
	private TextView time=null;
	private TextView job=null;
	private TextView price=null;
	private TextView yuyue=null;
	private RatingBar star=null;
	private Designer designer;
	private ImageView keepbutton;
	/**
	 * True means the next tap sends the keep request and false means it sends the cancel request;
	 * KeepConfig sets its first value from designer.isKeepFlag.
	 */
	private boolean keepflag=true;
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuerenwudetail);
		InitViews();
		// On a JSONException the screen shows an error toast and finishes, returning before any
		// view is filled, because designer would still be null.
		try{
		JSONObject j=new JSONObject(getData());
		designer=JSONTools.toObjectDesignerDetail(j);
		}catch (JSONException e)
		{e.printStackTrace();SayLong("数据异常");finish();return;}
		name.setText(designer.getName());
		title.setText("【著名设计师】");
		price.setText("剪发价格￥"+designer.getCutPrice());
		job.setText("美发总监");
		time.setText("");
		yuyue.setText("被预约次数："+designer.getOrderNum()+"次");
		star.setRating(designer.getStar());
		// The page address is CONST.imgUrl plus the designer id, so id 12 gives imgUrl +
		// "designerdetail?DesignerId=12".
		setWebStyle(CONST.imgUrl+"designerdetail?DesignerId="+designer.getId());
		KeepConfig();
	}
   
    
    private void KeepConfig()
    {
    	keepbutton=(ImageView)findViewById(R.string.favorite_toggle);
		keepbutton.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				// A logged-out user is sent to LoginActivity, and both the flag and the icon stay
				// as they were.
				if(!getApp().isLogin())
					jump(LoginActivity.class);
				else if(keepflag)
				{
					UrlMap url=new UrlMap("user/keepdesigner","DesignerId",designer.getId());
					LoadingGet(url.toString(),-999);
					// The flag and the star icon flip as soon as the request is issued, not when
					// its reply arrives.
					keepflag=false;
					keepbutton.setBackgroundResource(R.drawable.star_able);
				}
				else 
				{
					UrlMap url=new UrlMap("user/cancelkeepdesigner","DesignerId",designer.getId());
					LoadingGet(url.toString(),-999);
					keepflag=true;
					keepbutton.setBackgroundResource(R.drawable.star_disable);
				}
			}
        });
		// The first state comes from the server data: a designer already kept shows the enabled
		// star, and the first tap then sends the cancel request.
		if(designer.isKeepFlag()){keepflag=false;keepbutton.setBackgroundResource(R.drawable.star_able);}
		else keepbutton.setBackgroundResource(R.drawable.star_disable);
    }

	/**
     * 跳到服务项目列表
     * @param v
     */
    public void goService(View v)
	{
		Intent in = new Intent();
		// The service list receives the designer's serial number under "designerNo", not the id
		// used by the other requests.
		in.putExtra("designerNo", designer.getSerialNum());
		in.setClass(YueRenWuDetailActivity.this, FuWuXiangMuListActivity.class);
		startActivity(in);
	}
    
    /***
     * 跳到预约界面
     * @param v
     */
    public void goYuYue(View v)
	{
		Intent in = new Intent();
		Bundle b=new Bundle();
		// The booking screen receives the whole Designer object as a Serializable under the key
		// "designer".
		b.putSerializable("designer", designer);
		in.putExtras(b);
		in.setClass(YueRenWuDetailActivity.this, YuYueActivity.class);
		startActivity(in);
	}
    
    /***
     * 跳到评论列表
     * @param v
     */
    public void goJudgeDetail(View v)
	{
    	UrlMap url=new UrlMap("designercomment");
    	url.put("DesignerId", designer.getId());
    	// The review screen reads its data through getData and expects a commentInfo array in it.
    	LoadingJump(url, YueRenWuJudgeActivity.class);
	}
    
    
	private void InitViews()
	{
		name=(TextView)findViewById(R.string.name_text);
		title=(TextView)findViewById(R.string.title_text);
		price=(TextView)findViewById(R.string.price_text);
		job=(TextView)findViewById(R.string.designer_job_title);
		time=(TextView)findViewById(R.string.order_time_text);
		yuyue=(TextView)findViewById(R.string.designer_booked_times);
		webview=(WebView)findViewById(R.string.page_webview);
		star=(RatingBar)findViewById(R.string.star_rating);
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
		// JavaScript stays off for this page.
		webview.getSettings().setJavaScriptEnabled(false);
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
			// Every link tapped inside the page loads in this same WebView, and returning true
			// tells WebView that the load was handled here.
			view.loadUrl(url_);
			return true;
		}
	}
}
