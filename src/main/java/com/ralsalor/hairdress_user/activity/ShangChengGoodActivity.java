/*
 * Shows the goods list for a brand or a brand kind. The heading comes from Tools.jumpString, set
 * by the previous screen, and the goods come from the goodsInfo array in the JSON payload. Tapping
 * a grid cell requests that item's details by GoodsId and opens ShangChengGoodDetailActivity.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangChengGoodActivity extends BaseActivity {
	// 商品列表
	private GridView lvGoods;
	private List<Goods> listGoods;
	private CommonAdapter<Goods> GoodsAdapter;
	
	private TextView name = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yueshangchenggood);
		// 商品数据
		name = (TextView) findViewById(R.string.name_text);
		name.setText(Tools.jumpString);
		try {
			// A parse failure shows a message and finishes before the grid is bound, so the
			// adapter is never bound to an unset list.
			JSONObject json = new JSONObject(getData());
			listGoods = JSONTools.toArrayGoods(json.getJSONArray("goodsInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		// 商品列表
		lvGoods = (GridView) this.findViewById(R.string.content_grid);
		GoodsAdapter = BindGoodsGrid(lvGoods, listGoods);
		lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 获取商品详细信息
				UrlMap map_goodsinfo = new UrlMap("goodsinfo");
				// The item is read from the adapter at the tapped position, so the id matches the
				// cell the user sees.
				map_goodsinfo.put("GoodsId", GoodsAdapter.getItem(arg2).getId());
				LoadingJump(map_goodsinfo, ShangChengGoodDetailActivity.class);
			}
		});
	}
	
}
