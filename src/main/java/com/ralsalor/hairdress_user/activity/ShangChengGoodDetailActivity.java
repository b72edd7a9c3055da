/*
 * Shows one product's detail page from the JSON payload: name, sales count, discount price, market
 * price, two struck-through comparison prices, description, a four-image pager that rolls every
 * 4000 ms, a quantity picker and a favourite toggle. The quantity in buynum is shared by
 * addToCart, which sends it to the server and handles the reply in dataCallBack with flag 1, and
 * by buyNow, which wraps the item in a one-entry Cart list for ShangChengSureActivity. Both
 * purchase paths and the favourite toggle first jump to LoginActivity when the app reports no
 * login. The pager roll is started in onResume and its pending step removed in onPause.
 */
package com.ralsalor.hairdress_user.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangChengGoodDetailActivity extends BaseActivity {
	private Goods goods;
	private ViewPager mViewPager = null;
	private TextView name = null;
	private TextView count = null;
	private TextView price = null;
	private TextView price1 = null;
	private TextView price2 = null;
	private TextView price3 = null;
	private TextView info = null;
	private TextView num = null;
	private Button adbutton, minusbutton;
	// 购买数量
	private int buynum = 1;
	// 收藏按钮
	private Button keepbutton;
	// 收藏标记
	private boolean keepflag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yueshangchenggooddetail);
		// 获取数据
		try {
			// On a parse error the screen shows a message and finishes before initViews, so the
			// code after the try always has a goods object.
			JSONObject json = new JSONObject(getData());
			goods = JSONTools.toObjectGoodsDetail(json);
		} catch (JSONException e) {
			e.printStackTrace();
			this.SayLong("数据异常");
			this.finish();
			return;
		}
		// 获取组件
		initViews();
		// 商品数据显示
		name.setText(goods.getName());
		count.setText("已销售:" + goods.getSaleNum() + "件");
		price.setText("￥"+ goods.getDiscountPrice());
		price1.setText("零售价:￥" + goods.getMarketPrice());
		price2.setText("京东价:￥" + goods.getJingdongPrice());
		price3.setText("一号店价:￥" + goods.getYihaoPrice());
		// ORs the strike-through flag into the existing paint flags, so any flags already set on
		// the text are kept.
		price2.getPaint().setFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		price3.getPaint().setFlags(price3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		info.setText(goods.getDescription());
		// 图片
		AdInit();
		// 收藏配置
		KeepConfig();
	}
	
	private void initViews() {
		name = (TextView) findViewById(R.string.name_text);
		count = (TextView) findViewById(R.string.goods_sold_count);
		price = (TextView) findViewById(R.string.price_text);
		price1 = (TextView) findViewById(R.string.market_price_text);
		price2 = (TextView) findViewById(R.string.jingdong_price);
		price3 = (TextView) findViewById(R.string.yihaodian_price);
		info = (TextView) findViewById(R.string.info_text);
		num = (TextView) findViewById(R.string.quantity_text);
		minusbutton = (Button) findViewById(R.string.quantity_minus_button);
		adbutton = (Button) findViewById(R.string.quantity_plus_button);
		adbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Plus button: a count of zero or less resets to 1, and any other count goes up by
				// one, for example 2 becomes 3.
				if (buynum <= 0) {
					buynum = 1;
				} else {
					buynum += 1;
				}
				num.setText("" + buynum);
			}
		});
		minusbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Minus button: the count never drops below 1. At 1 it stays 1, and at 3 it
				// becomes 2.
				if (buynum <= 1) {
					buynum = 1;
				} else {
					buynum -= 1;
				}
				num.setText("" + buynum);
			}
		});
	}
	
	private void KeepConfig() {
		keepbutton = (Button) findViewById(R.string.favorite_toggle);
		keepbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!getApp().isLogin()) {
					jump(LoginActivity.class);
				} else {
					if (keepflag) {
						// keepflag true means the item is not yet kept, so a tap sends keepgoods
						// and flips the flag to false with the "on" background, and the next tap
						// sends cancelkeepgoods and flips it back. Both requests use flag -999,
						// which dataCallBack does not handle, and the state changes without
						// waiting for the reply.
						UrlMap map_keepgoods = new UrlMap("user/keepgoods","GoodsId", goods.getId());
						LoadingGet(map_keepgoods.toString(), -999);
						keepflag = false;
						keepbutton.setBackgroundResource(R.drawable.favorite_on_bg);// 切换图片
					} else {
						UrlMap map_cancelkeepgoods = new UrlMap("user/cancelkeepgoods","GoodsId", goods.getId());
						LoadingGet(map_cancelkeepgoods.toString(), -999);
						keepflag = true;
						keepbutton.setBackgroundResource(R.drawable.favorite_off_bg);// 切换图片
					}
				}
			}
		});
		// Sets the starting state from the server's kept flag so that the first tap sends the
		// opposite request.
		if (goods.isKeepFlag()) {
			keepflag = false;
			keepbutton.setBackgroundResource(R.drawable.favorite_on_bg);
		} else {
			keepbutton.setBackgroundResource(R.drawable.favorite_off_bg);
		}
	}
	
	private void AdInit() {
		mViewPager = (ViewPager) this
				.findViewById(R.string.image_pager);
		LayoutInflater mLi = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<View>();
		// Four pages show goods images 2 through 5, since getImage(i+2) runs with i from 0 to 3.
		// The page count must match the % 4 in TaskPager.
		for (int i = 0; i < 4; i++) {
			View view = mLi.inflate(R.layout.jiangshepic, null);
			ImageView image = (ImageView) view.findViewById(R.string.pager_photo_image);
			Tools.setImgurl(goods.getImage(i+2), image);
			views.add(view);
		}
		mViewPager.setAdapter(new PagerAdapter() {

			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			public int getCount() {
				return views.size();
			}

			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		});
	}
	
	// 加入购物车
	public void addToCart(View v) {
		if (!getApp().isLogin()) {
			jump(LoginActivity.class);
		} else {
			UrlMap map_addtocart = new UrlMap("user/addtocart");
			map_addtocart.put("GoodsId", goods.getId());
			// Sends the current picker value, for example 3 after two taps on plus.
			map_addtocart.put("Num", buynum);
			LoadingGet(map_addtocart.toString(), 1);
		}
	}
	
	// 数据返回
	@Override
	public void dataCallBack(int flag, JSONObject json) {
		// Only the add-to-cart reply (flag 1) is handled. The goodsInfo array returned is stored
		// through setListCart, and setUpdate_data(true) is set for later readers of that flag.
		if (flag == 1) {
			try {
				getApp().setListCart(JSONTools.toArrayCart(json.getJSONArray("goodsInfo")));
				getApp().setUpdate_data(true);
				this.SayShort("加入购物车成功");
			} catch (JSONException e) {
				e.printStackTrace();
				this.SayShort("数据异常");
			}
		}
	}
	
	// 立即购买
	public void buyNow(View v) {
		if (!getApp().isLogin()) {
			jump(LoginActivity.class);
		} else {
			// Buying now skips the server cart. A single Cart is built from the id, first image,
			// name, discount price and buynum.
			Cart cart = new Cart(goods.getId(), goods.getImgUrl1(),
					goods.getName(), goods.getDiscountPrice(), buynum);
			List<Cart> listcart = new ArrayList<Cart>();
			listcart.add(cart);
			Intent intent = new Intent(this, ShangChengSureActivity.class);
			Bundle bundle = new Bundle();
			// The list is cast because putSerializable takes a Serializable and the List interface
			// is not one, while the ArrayList behind it is.
			bundle.putSerializable("data", (Serializable) listcart);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private int currenposition = 0;
	/**
	 * Each message moves the pager to currenposition and then posts the next step, so one
	 * startRoll call keeps the roll going until onPause removes the callbacks.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewPager.setCurrentItem(currenposition);
			startRoll();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		startRoll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops the pending TaskPager post so the roll stops while the screen is not in front.
		handler.removeCallbacks(taskPager);
	}

	private TaskPager taskPager;

	/**
	 * Reuses one TaskPager instance so that removeCallbacks in onPause matches it by identity.
	 */
	public void startRoll() {
		if (taskPager == null) {
			taskPager = new TaskPager();
		}
		handler.postDelayed(taskPager, 4000);
	}

	private class TaskPager implements Runnable {
		@Override
		public void run() {
			currenposition++;
			// Wraps over the four pages. From page 3 the counter becomes 4, and 4 % 4 gives 0.
			currenposition = currenposition % 4;
			handler.obtainMessage().sendToTarget();
		}
	}

}
