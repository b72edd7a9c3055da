/*
 * Lists the fashion items of one category in a grid. The header text comes from Tools.jumpString,
 * and the fashionInfo array from getData is parsed into ShiShang objects and bound to the GridView
 * by BindShiShangGrid. Tapping a cell stores that item's name in jumpString and calls LoadingJump
 * with a fashioninfo URL carrying its id, which opens YueShiShangDetailActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 悦时尚
 */
public class YueShiShangExActivity extends BaseActivity
{
	private TextView name=null;
	List<ShiShang> listShiShang=null;
	CommonAdapter<ShiShang> shiShangAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yueshishangex);
		name=(TextView)findViewById(R.string.name_text);
		name.setText(Tools.jumpString);
		// On a parse failure the screen shows an error toast and finishes before the grid is
		// built.
		try {
			JSONObject j=new JSONObject(getData());
			listShiShang=JSONTools.toArrayShiShang(j.getJSONArray("fashionInfo"));
		} catch (JSONException e) {e.printStackTrace();SayLong("数据异常");finish();return;}
		GridView gridview1=(GridView)findViewById(R.string.content_grid);
		// The adapter is kept in a field so that the click handler can look up the tapped item by
		// its position.
		shiShangAdapter=BindShiShangGrid(gridview1,listShiShang);
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// This overwrites the category name with the item name so the detail screen can
				// use it as its title; this screen's header, already set in onCreate, is not
				// affected.
				Tools.jumpString=shiShangAdapter.getItem(position).getName();
				LoadingJump(new UrlMap("fashioninfo","FashionId",shiShangAdapter.getItem(position).getId()), YueShiShangDetailActivity.class);
			}
		});
	}

}
