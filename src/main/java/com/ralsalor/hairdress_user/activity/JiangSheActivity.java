/*
 * Shows a grid of stores with a header naming the current city. onCreate parses the JSON text from
 * getData(), reads its "storeInfo" array into JiangShe entities and binds them with
 * BindJiangSheGrid. Tapping a cell builds a "storeinfo" request with that store's id and passes it
 * to LoadingJump, which opens JiangSheDetailActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiangSheActivity extends BaseActivity
{
	TextView JiangSheCity = null;

	List<JiangShe> listJiangShe = null;
	
	

	CommonAdapter<JiangShe> jiangSheAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiangshe);

		

		
		// Parsing runs before any view setup, so a missing or malformed "storeInfo" array shows an
		// error, finishes the activity and returns before the grid is touched.
		try
		{
			JSONObject json = new JSONObject(getData());
			listJiangShe = JSONTools.toArrayJiangShe(json.getJSONArray("storeInfo"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		
		JiangSheCity = (TextView) this.findViewById(R.string.current_city_text);
		JiangSheCity.setText(getApp().getCurrentCity().getName() + "市");
		GridView jiangSheGridView = (GridView) this.findViewById(R.string.content_grid);
		jiangSheAdapter = this.BindJiangSheGrid(jiangSheGridView, listJiangShe);
		jiangSheGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UrlMap url = new UrlMap("storeinfo");
				// The id comes from the adapter that BindJiangSheGrid returned, so the position
				// always refers to the entry shown in the tapped cell.
				url.put("StoreId", jiangSheAdapter.getItem(position).getId());

				LoadingJump(url, JiangSheDetailActivity.class);

			}
		});
		

	}

}
