/*
 * Lists designers in two grids, featured and regular, both parsed from the JSON in getData(). A
 * tap in either grid builds a "designerinfo" request with that designer's id and opens
 * YueRenWuDetailActivity through LoadingJump. The two listeners differ only in which adapter they
 * read.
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

public class YueRenWuActivity extends BaseActivity {
	private CommonAdapter<Designer> topDesignerAdapter;
	private CommonAdapter<Designer> nomalDesignerAdapter;

	private GridView topDesigneGridView = null;
	private GridView nomalDesigneGridView = null;

	List<Designer> topDesignerInfo = null;
	List<Designer> nomalDesignerInfo = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuerenwu);
		try {
			// Both arrays are required; a missing key throws JSONException, and the activity
			// closes before any grid is bound.
			JSONObject data = new JSONObject(getData());

			topDesignerInfo = JSONTools.toArrayDesigner(data.getJSONArray("topDesignerInfo"));
			nomalDesignerInfo = JSONTools.toArrayDesigner(data.getJSONArray("designerInfo"));

		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}

		topDesigneGridView = (GridView) findViewById(R.string.content_grid);
		nomalDesigneGridView = (GridView) findViewById(R.string.normal_designer_grid);

		// -------------第一个GridView---------------------
		topDesignerAdapter = BindDesignGrid(topDesigneGridView, topDesignerInfo);
		// The tapped position is resolved against the featured adapter's list, and its id is sent
		// under the "DesignerId" key.
		topDesigneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Designer designer = topDesignerAdapter.getItem(position);

				UrlMap url = new UrlMap("designerinfo");
				url.put("DesignerId", designer.getId());
				LoadingJump(url, YueRenWuDetailActivity.class);
			}
		});

		// -------------第二个GridView---------------------
		nomalDesignerAdapter = BindDesignGrid(nomalDesigneGridView, nomalDesignerInfo);
		// Positions here refer to the regular list, so this listener must read from its own
		// adapter.
		nomalDesigneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Designer designer = nomalDesignerAdapter.getItem(position);
				UrlMap url = new UrlMap("designerinfo");
				url.put("DesignerId", designer.getId());
				LoadingJump(url, YueRenWuDetailActivity.class);
			}
		});
	}
}
