/*
 * Robolectric tests that drive the user app screen by screen through a Phone, which launches it
 * against a local SalonServer loaded from a catalogue file. Each test switches on a fresh Phone
 * and launches the app, logs in with a new account where it needs one, then taps texts, tiles,
 * grid items and toggles. It then checks which activity is on top, the texts shown, the URL a
 * WebView loaded and which image the favourite toggle shows. Phone.server is static and shared by
 * every test, so the one test that edits the server's store map puts the entry back in a finally
 * block.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.base.MyApp;
import com.ralsalor.hairdress.tools.WebViewNoneActivity;
import com.ralsalor.hairdress_user.activity.FuWuXiangMuListActivity;
import com.ralsalor.hairdress_user.activity.JiangSheActivity;
import com.ralsalor.hairdress_user.activity.JiangSheDetailActivity;
import com.ralsalor.hairdress_user.activity.JiangSheRenWuActivity;
import com.ralsalor.hairdress_user.activity.KuaiSuYuYueActivity;
import com.ralsalor.hairdress_user.activity.LoginActivity;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.MoreGuanYuWoMenActivity;
import com.ralsalor.hairdress_user.activity.MoreHaoPingActivity;
import com.ralsalor.hairdress_user.activity.MoreQuestionActivity;
import com.ralsalor.hairdress_user.activity.MoreShiYongXuZhiActivity;
import com.ralsalor.hairdress_user.activity.MyShouCangActivity;
import com.ralsalor.hairdress_user.activity.ShangChengActivity;
import com.ralsalor.hairdress_user.activity.ShangChengGoodDetailActivity;
import com.ralsalor.hairdress_user.activity.YueRenWuActivity;
import com.ralsalor.hairdress_user.activity.YueRenWuDetailActivity;
import com.ralsalor.hairdress_user.activity.YueRenWuJudgeActivity;
import com.ralsalor.hairdress_user.activity.YueShiShangActivity;
import com.ralsalor.hairdress_user.activity.YueShiShangDetailActivity;
import com.ralsalor.hairdress_user.activity.YueShiShangExActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import salon.SalonServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void homeTab() {
		// The constructor starts the server only once, then clears the HTTP session and the VIP
		// tab flag so no login carries over from an earlier test.
		Phone phone = new Phone();
		phone.launch();
		MainActivity main = phone.top(MainActivity.class);
		MyApp app = (MyApp) main.getApplication();
		// The pager shows five pages while the application holds ten adverts, so the home tab
		// shows only part of the list; index 9 is the last advert.
		assertEquals(5, ((ViewPager) phone.view(R.string.image_pager)).getAdapter().getCount());
		assertEquals(10, app.getListAdvertisement().size());
		assertEquals("http://www.baidu.com", app.getListAdvertisement().get(9).getUrl());
		Spinner city = (Spinner) phone.view(R.string.city_spinner);
		// setSelection alone does not deliver the selection callback; settle runs the main looper
		// and joins worker threads so the city change has finished before getCurrentCity is read.
		city.setSelection(1);
		phone.settle();
		assertEquals("上海", app.getCurrentCity().getName());
		phone.tapText("匠设");
		phone.top(JiangSheActivity.class);
		String screen = phone.screenText();
		// The store list follows the city chosen on the home tab: a Shanghai store is shown and
		// the Beijing 国贸店 is not.
		assertTrue(screen, screen.contains("上海市") && screen.contains("示例沙龙淮海路店") && !screen.contains("国贸店"));
		phone.back();
		String[] tiles = { "悦人物", "悦商城", "悦时尚", "快速预约", "服务项目", "我的" };
		Class<?>[] screens = { YueRenWuActivity.class, ShangChengActivity.class, YueShiShangActivity.class,
				KuaiSuYuYueActivity.class, FuWuXiangMuListActivity.class, LoginActivity.class };
		// Each tile must open its own screen, and back must return to MainActivity before the next
		// tap. 我的 leads to LoginActivity here because no one has logged in; asSubclass is needed
		// because top only accepts a Class of an Activity subtype.
		for (int i = 0; i < tiles.length; i++) {
			phone.tapText(tiles[i]);
			phone.top(screens[i].asSubclass(Activity.class));
			phone.back();
		}
		phone.top(MainActivity.class);
	}

	@Test
	public void advertsFollowTheirJumpFlag() {
		Phone phone = new Phone();
		phone.launch();
		// Each advert opens a different kind of screen: page 0 opens a web page, and pages 1 to 3
		// open a store, a designer and a product detail.
		tapAd(phone, 0);
		phone.top(WebViewNoneActivity.class);
		assertTrue(phone.screenText().contains("示例沙龙"));
		assertEquals("http://www.example.com/salon/spring.html",
				shadowOf((WebView) phone.view(R.string.page_webview)).getLastLoadedUrl());
		phone.back();
		tapAd(phone, 1);
		phone.top(JiangSheDetailActivity.class);
		assertEquals("示例沙龙国贸店", phone.text(R.string.name_text));
		phone.back();
		tapAd(phone, 2);
		phone.top(YueRenWuDetailActivity.class);
		assertEquals("Jason", phone.text(R.string.name_text));
		phone.back();
		tapAd(phone, 3);
		phone.top(ShangChengGoodDetailActivity.class);
		assertEquals("卡诗菁纯亮泽精华油100ml", phone.text(R.string.name_text));
	}

	@Test
	public void designers() {
		Phone phone = new Phone();
		phone.launch();
		// This test logs in first so the favourite toggle acts at once; the fashion test shows
		// that a logged-out tap opens LoginActivity instead.
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("悦人物");
		phone.top(YueRenWuActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("明星设计师\nTony") && screen.contains("全部设计师\nKevin"));
		// Position 0 of the normal designer grid is Kevin, whose id is 2 as the detail page URL
		// shows.
		phone.tapItem(R.string.normal_designer_grid, 0);
		phone.top(YueRenWuDetailActivity.class);
		assertEquals("Kevin", phone.text(R.string.name_text));
		screen = phone.screenText();
		assertTrue(screen, screen.contains("剪发价格￥180.0") && screen.contains("被预约次数：88次"));
		assertEquals(CONST.imgUrl + "designerdetail?DesignerId=2",
				shadowOf((WebView) phone.view(R.string.page_webview)).getLastLoadedUrl());
		assertFalse(star(phone, R.drawable.star_able));
		phone.tap(R.string.favorite_toggle);
		assertTrue(star(phone, R.drawable.star_able));
		phone.tapText("评论");
		phone.top(YueRenWuJudgeActivity.class);
		// The review screen is recreated before reading, so the counts and names below must
		// survive a rotation.
		phone.rotate();
		screen = phone.screenText();
		// The total of 3 equals the other counts, 2 + 1 + 0.
		assertEquals("3", phone.text(R.string.review_count_all));
		assertEquals("2", phone.text(R.string.review_count_good));
		assertEquals("1", phone.text(R.string.review_count_medium));
		assertEquals("0", phone.text(R.string.review_count_poor));
		assertTrue(screen, screen.contains("陈小姐") && screen.contains("赵女士"));
		// The third tab narrows the list to the single reviewer 赵女士.
		phone.tap(R.string.tab_button_3);
		screen = phone.screenText();
		assertTrue(screen, screen.contains("赵女士") && !screen.contains("陈小姐"));
		phone.back();
		phone.back();
		// Reopening the designer reads the favourite state again: it is still on, then it is
		// turned off, and on the next opening it is off. This shows that both changes were kept
		// beyond the screen.
		phone.tapItem(R.string.normal_designer_grid, 0);
		assertTrue(star(phone, R.drawable.star_able));
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.tapItem(R.string.normal_designer_grid, 0);
		assertFalse(star(phone, R.drawable.star_able));
	}

	@Test
	public void stores() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("匠设");
		phone.top(JiangSheActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("北京市") && screen.contains("示例沙龙中关村店") && screen.contains("2名设计师"));
		// Position 0 of the store grid is 国贸店, although the list also shows 中关村店.
		phone.tapItem(R.string.content_grid, 0);
		phone.top(JiangSheDetailActivity.class);
		screen = phone.screenText();
		assertTrue(screen, screen.contains("示例沙龙国贸店\n五星级") && screen.contains("平均价格：380.0元")
				&& screen.contains("已被预约0次") && screen.contains("签约设计师2位") && screen.contains("北京市朝阳区建国门外大街1号"));
		assertEquals(4, ((ViewPager) phone.view(R.string.store_photo_pager)).getAdapter().getCount());
		phone.tapText("电话联系");
		// The dial intent names no app class, so Phone records it in outside and starts nothing;
		// the last entry is the newest.
		Intent dial = phone.outside.get(phone.outside.size() - 1).intent;
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65001001", dial.getDataString());
		phone.tap(R.string.favorite_toggle);
		assertTrue(star(phone, R.drawable.star_able));
		phone.back();
		phone.tapItem(R.string.content_grid, 0);
		assertTrue(star(phone, R.drawable.star_able));
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.tapItem(R.string.content_grid, 0);
		// A store that is not a favourite shows the star_disable image.
		assertTrue(star(phone, R.drawable.star_disable));
		phone.tapText("查看签约设计师");
		phone.top(JiangSheRenWuActivity.class);
		screen = phone.screenText();
		// Only the designers signed to this store are listed, so Lily does not appear.
		assertTrue(screen, screen.contains("示例沙龙国贸店") && screen.contains("Tony") && screen.contains("Kevin") && !screen.contains("Lily"));
		phone.tapItem(R.string.content_grid, 0);
		phone.top(YueRenWuDetailActivity.class);
		assertEquals("Tony", phone.text(R.string.name_text));
	}

	@Test
	public void fashion() {
		Phone phone = new Phone();
		phone.launch();
		phone.tapText("悦时尚");
		phone.tapText("悦甲艺");
		phone.top(YueShiShangExActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("悦甲艺") && screen.contains("裸色渐变美甲") && screen.contains("法式白边美甲"));
		phone.tapItem(R.string.content_grid, 1);
		phone.top(YueShiShangDetailActivity.class);
		assertEquals("法式白边美甲", phone.text(R.string.title_text));
		assertEquals(CONST.imgUrl + "fashiondetail?FashionId=4",
				shadowOf((WebView) phone.view(R.string.page_webview)).getLastLoadedUrl());
		// This tap is made while logged out and leads to LoginActivity. After the login the app
		// returns to the same detail screen with the star still off, so that first tap did not
		// save a favourite.
		phone.tap(R.string.favorite_toggle);
		phone.top(LoginActivity.class);
		phone.type(R.string.phone_input, Phone.newAccount());
		phone.type(R.string.password_input, "123456");
		phone.tapText("登陆");
		phone.top(YueShiShangDetailActivity.class);
		assertTrue(star(phone, R.drawable.star_disable));
		phone.tap(R.string.favorite_toggle);
		assertTrue(star(phone, R.drawable.star_able));
		phone.back();
		phone.tapItem(R.string.content_grid, 1);
		assertTrue(star(phone, R.drawable.star_able));
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.tapItem(R.string.content_grid, 1);
		assertTrue(star(phone, R.drawable.star_disable));
	}

	@Test
	public void favourites() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		// Three adverts (a store, a designer and a product) and the first 悦沙龙 item are made
		// favourites. The three backs at the end leave the item detail, the category list and 悦时尚
		// in turn.
		tapAd(phone, 1);
		phone.tap(R.string.favorite_toggle);
		phone.back();
		tapAd(phone, 2);
		phone.tap(R.string.favorite_toggle);
		phone.back();
		tapAd(phone, 3);
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.tapText("悦时尚");
		phone.tapText("悦沙龙");
		phone.tapItem(R.string.content_grid, 0);
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.back();
		phone.back();
		phone.tap(Phone.TABS[4]);
		phone.tapText("我的收藏");
		phone.top(MyShouCangActivity.class);
		String[] kept = { "示例沙龙国贸店", "Jason", "卡诗菁纯亮泽精华油100ml", "国贸店开业" };
		Class<?>[] details = { JiangSheDetailActivity.class, YueRenWuDetailActivity.class,
				ShangChengGoodDetailActivity.class, YueShiShangDetailActivity.class };
		int[] tabs = { R.string.tab_button_1, R.string.tab_button_2,
				R.string.tab_button_3, R.string.tab_button_4 };
		// Each favourites tab must list its kept item and open it with the star on; products (i ==
		// 2) use favorite_on_bg instead. The designer row (i == 1) also shows its store name, and
		// that designer is the one unfavourited here.
		for (int i = 0; i < 4; i++) {
			phone.tap(tabs[i]);
			String screen = phone.screenText();
			assertTrue(screen, screen.contains(kept[i]) && (i != 1 || screen.contains("示例沙龙中关村店")));
			phone.tapItem(R.string.tab_list_view, 0);
			phone.top(details[i].asSubclass(Activity.class));
			assertTrue(phone.screenText().contains(kept[i]));
			assertTrue(star(phone, i == 2 ? R.drawable.favorite_on_bg : R.drawable.star_able));
			if (i == 1)
				phone.tap(R.string.favorite_toggle);
			phone.back();
		}
		// The test leaves the favourites screen and opens it again, so the designer tab is read
		// afresh and Jason must be gone.
		phone.back();
		phone.tapText("我的收藏");
		phone.tap(tabs[1]);
		assertFalse(phone.screenText().contains("Jason"));
		phone.tap(tabs[0]);
		assertTrue(phone.screenText().contains("示例沙龙国贸店"));
		// After the screen is recreated, the store tab still lists the store.
		phone.rotate();
		assertTrue(phone.screenText().contains("示例沙龙国贸店"));
	}

	@Test
	public void moreTab() {
		Phone phone = new Phone();
		phone.launch();
		String[] pages = { "给我们好评", "意见反馈", "使用须知", "关于我们" };
		Class<?>[] screens = { MoreHaoPingActivity.class, MoreQuestionActivity.class, MoreShiYongXuZhiActivity.class,
				MoreGuanYuWoMenActivity.class };
		// The same More tab actions are tried first logged out and then logged in. The 安全退出 check
		// after the loop shows that the login took effect.
		for (int tab = 0; tab < 2; tab++) {
			phone.tap(Phone.TABS[4]);
			phone.tapText("检查更新");
			assertEquals("已是最新版", phone.toast());
			phone.tapText("推荐给好友");
			// dialog() joins every shown text in the dialog, one per line, so title, message, link
			// and button appear in that order.
			assertEquals("示例沙龙\n示例沙龙很好哦，服务很不错，价格实惠\nhttp://sharesdk.cn\n确定", phone.dialog());
			phone.tapInDialog("确定");
			for (int i = 0; i < pages.length; i++) {
				phone.tapText(pages[i]);
				phone.top(screens[i].asSubclass(Activity.class));
				phone.back();
			}
			if (tab == 0)
				phone.login(Phone.newAccount(), "123456");
		}
		assertTrue(phone.screenText().contains("安全退出"));
	}

	@Test
	public void aDetailTheServerRefusesShowsItsReason() throws Exception {
		Phone phone = new Phone();
		phone.launch();
		phone.tapText("匠设");
		// The server's private store map is reached by reflection. Like Phone.salonSets, the test
		// locks on the server while changing it, because the server answers requests on other
		// threads.
		Field f = SalonServer.class.getDeclaredField("stores");
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<Integer, JSONObject> stores = (Map<Integer, JSONObject>) f.get(Phone.server);
		JSONObject closed;
		synchronized (Phone.server) {
			// Store 2 is the one behind grid position 1; removing it makes the server refuse that
			// detail request.
			closed = stores.remove(2);
		}
		try {
			phone.tapItem(R.string.content_grid, 1);
		} finally {
			synchronized (Phone.server) {
				stores.put(2, closed);
			}
		}
		// A refused detail leaves the list on top and shows a 提示 dialog whose message is the
		// server's reason.
		phone.top(JiangSheActivity.class);
		String dialog = phone.dialog();
		assertTrue(dialog, dialog.startsWith("提示\n店铺不存在"));
	}

	/**
	 * ViewPager keeps neighbouring pages as children, so a child's index is not its page. The page
	 * in view is the shown child whose left edge equals the pager's scroll offset.
	 */
	private static void tapAd(Phone phone, int page) {
		ViewPager pager = (ViewPager) phone.view(R.string.image_pager);
		// Passing false skips the smooth scroll; settle then lays the pages out before their
		// positions are read.
		pager.setCurrentItem(page, false);
		phone.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i);
			if (c.getLeft() == pager.getScrollX() && c.isShown()) {
				phone.tap(c.findViewById(R.string.pager_page_image));
				return;
			}
		}
		throw new AssertionError("advert page " + page + " not on screen");
	}

	/**
	 * Drawables loaded from the same resource share a ConstantState, so comparing them tells which
	 * image the toggle shows. A missing background counts as no match.
	 */
	private static boolean star(Phone phone, int drawable) {
		Drawable bg = phone.view(R.string.favorite_toggle).getBackground();
		return bg != null && bg.getConstantState() == phone.top().getDrawable(drawable).getConstantState();
	}
}
