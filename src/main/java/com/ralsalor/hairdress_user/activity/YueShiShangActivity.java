/*
 * Menu screen with seven fashion categories, each opened by its own goYueShiShangEx click handler.
 * Each handler stores the category title in the shared static Tools.jumpString and calls
 * LoadingJump with a fashionoffashionkind URL. The URL carries FashionKindId 1 to 7 and opens
 * YueShiShangExActivity, which reads the title back for its header.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

/***
 * 悦时尚父界面
 */
public class YueShiShangActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yueshishang);
	}
	
	/**
	 *  1-悦发型，2-悦甲艺，3-悦妆容，4-悦精品，5-悦潮流，6-悦视角， 7-悦沙龙
	 */
	public void goYueShiShangEx1(View v)
	{
		// jumpString must be set before LoadingJump, because the next screen reads it in its
		// onCreate.
		Tools.jumpString="悦发型";
		UrlMap url=new UrlMap("fashionoffashionkind");
		// The kind id follows the numbering in the comment above; here 1 stands for the first
		// category.
		url.put("FashionKindId",1);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx2(View v)
	{
		Tools.jumpString="悦甲艺";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",2);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx3(View v)
	{
		Tools.jumpString="悦妆容";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",3);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx4(View v)
	{
		Tools.jumpString="悦精品";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",4);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx5(View v)
	{
		Tools.jumpString="悦潮流";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",5);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx6(View v)
	{
		Tools.jumpString="悦视角";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",6);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
	public void goYueShiShangEx7(View v)
	{
		Tools.jumpString="悦沙龙";
		UrlMap url=new UrlMap("fashionoffashionkind");
		url.put("FashionKindId",7);
		LoadingJump(url,YueShiShangExActivity.class);
	}
	
}
