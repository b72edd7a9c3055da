/*
 * The fragment version of the advertisement click listener: it reads the Advertisement in the
 * clicked view's tag and uses its jump flag to choose a web page (0) or store, designer or goods
 * details (1 to 3). For flags 1 to 3 the ad's url value is sent as the id through LoadingJump.
 */
package com.ralsalor.hairdress.base;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress_user.activity.JiangSheDetailActivity;
import com.ralsalor.hairdress_user.activity.ShangChengGoodDetailActivity;
import com.ralsalor.hairdress_user.activity.YueRenWuDetailActivity;

@SuppressLint("NewApi")
public class AdBaseFragment extends BaseFragment {
	public class AdListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The tag must be an Advertisement, or the cast throws.
			Advertisement ad=(Advertisement) v.getTag();
			switch (ad.getJumpFlag()) {
			case 0:
				jumpWebViewActivity("示例沙龙", ad.getUrl());
				break;
			case 1:
				LoadingJump(new UrlMap("storeinfo","StoreId",ad.getUrl()), JiangSheDetailActivity.class);
				break;
			case 2:
				LoadingJump(new UrlMap("designerinfo","DesignerId",ad.getUrl()), YueRenWuDetailActivity.class);
				break;
			case 3:
				LoadingJump(new UrlMap("goodsinfo","GoodsId",ad.getUrl()), ShangChengGoodDetailActivity.class);
				break;
			// Flags other than 0 to 3 do nothing.
			default:
				break;
			}
		}
		
	}
}
