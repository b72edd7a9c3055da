/*
 * Shows the designers of one store in two grids, a top group and a normal group. They come from
 * the "topDesignerInfo" and "designerInfo" arrays of the JSON from getData(). The header text is
 * the static Tools.jumpString, which JiangSheDetailActivity sets to the store name before opening
 * this screen. Tapping a designer in either grid sends a "designerinfo" request with that
 * designer's id and opens YueRenWuDetailActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiangSheRenWuActivity extends BaseActivity
{
	private CommonAdapter<Designer> topDesignerAdapter;
	private CommonAdapter<Designer> nomalDesignerAdapter;

	private GridView topDesigneGridView = null;
	private GridView nomalDesigneGridView = null;

	List<Designer> topDesignerInfo = null;// 数据
	List<Designer> nomalDesignerInfo = null;

	TextView name = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiangsherenwu);

		
		// Both arrays must be present. If either is missing or malformed, the activity shows an
		// error and finishes before any grid is bound.
		try
		{
			JSONObject json = new JSONObject(getData());
			topDesignerInfo = JSONTools.toArrayDesigner(json.getJSONArray("topDesignerInfo"));
			nomalDesignerInfo = JSONTools.toArrayDesigner(json.getJSONArray("designerInfo"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		
		name = (TextView) this.findViewById(R.string.name_text);
		name.setText(Tools.jumpString);

		topDesigneGridView = (GridView) this.findViewById(R.string.content_grid);
		nomalDesigneGridView = (GridView) this.findViewById(R.string.normal_designer_grid);
		// Each grid has its own adapter, and its listener reads the id from that adapter, so
		// positions from the two lists never get mixed.
		topDesignerAdapter = this.BindDesignGrid(topDesigneGridView, topDesignerInfo);
		topDesigneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UrlMap url = new UrlMap("designerinfo");
				url.put("DesignerId", topDesignerAdapter.getItem(position).getId());

				LoadingJump(url, YueRenWuDetailActivity.class);

			}
		});
		nomalDesignerAdapter = this.BindDesignGrid(nomalDesigneGridView, nomalDesignerInfo);
		nomalDesigneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UrlMap url = new UrlMap("designerinfo");
				url.put("DesignerId", nomalDesignerAdapter.getItem(position).getId());

				LoadingJump(url, YueRenWuDetailActivity.class);
			}
		});
	}
}
