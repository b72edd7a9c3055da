/*
 * Shows recommended designers in one grid. The "designerInfo" array from getData() is parsed into
 * Designer entities and bound with BindDesignGrid2. Tapping one sends a "designerinfo" request
 * with its id and opens YueRenWuDetailActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiSuYuYueExActivity extends BaseActivity
{
	private List<Designer> listdesigner = null;
	private CommonAdapter<Designer> adapter = null;

	private GridView designeGridView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaisuyuyueex);

		
		// If parsing fails, the activity shows an error and finishes before the grid is bound.
		try
		{
			JSONObject json = new JSONObject(getData());
			listdesigner = JSONTools.toArrayDesigner(json.getJSONArray("designerInfo"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		
		designeGridView = (GridView) this.findViewById(R.string.content_grid);
		adapter = this.BindDesignGrid2(designeGridView, listdesigner);
		designeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UrlMap url = new UrlMap("designerinfo");
				// The id is read from the adapter, so the position matches the tapped cell.
				url.put("DesignerId", adapter.getItem(position).getId());

				LoadingJump(url, YueRenWuDetailActivity.class);

			}
		});

	}

}
