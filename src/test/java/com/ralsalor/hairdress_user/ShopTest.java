/*
 * Robolectric tests of the shop: browsing brands, kinds and goods, favouriting, the cart tab, buy
 * now, the order screen with its choice screens for name, phone, address, postcode and points,
 * payment outcomes, shop-order actions, and refusals from the server. Each test stores its Phone
 * in a field so the instance helpers can chain navigation: openGoods reaches a goods detail,
 * addToCart and order build state, home backs out to MainActivity, and the cart is read through
 * the MainCartTab fragment's view. Points are read from the self centre before and after orders to
 * check what was deducted, and Phone.salonSets moves orders on between steps.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress_user.activity.Choice_AddressActivity;
import com.ralsalor.hairdress_user.activity.Choice_NameActivity;
import com.ralsalor.hairdress_user.activity.Choice_PhoneActivity;
import com.ralsalor.hairdress_user.activity.Choice_PostCodeActivity;
import com.ralsalor.hairdress_user.activity.Choice_UseIntegralActivity;
import com.ralsalor.hairdress_user.activity.LoginActivity;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.SelfCenter_ShopOrderActivity;
import com.ralsalor.hairdress_user.activity.SelfCentreActivity;
import com.ralsalor.hairdress_user.activity.ShangChengActivity;
import com.ralsalor.hairdress_user.activity.ShangChengExActivity;
import com.ralsalor.hairdress_user.activity.ShangChengGoodActivity;
import com.ralsalor.hairdress_user.activity.ShangChengGoodDetailActivity;
import com.ralsalor.hairdress_user.activity.ShangChengSureActivity;
import com.ralsalor.hairdress_user.tab.MainCartTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Goods names double as row labels when lines are looked up in the cart and order lists.
	 */
	private static final String SHAMPOO = "卡诗白金赋活洗发水250ml", SPRAY = "施华蔻强力定型喷雾300ml";
	/**
	 * Set at the start of each test before any helper that uses it runs.
	 */
	private Phone phone;

	@Test
	public void browseBrandsKindsAndGoodsThenKeepOne() {
		phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tap(Phone.TABS[0]);
		phone.tapText("悦商城");
		phone.top(ShangChengActivity.class);
		// The shop home and a brand page each show five banner pages, and a goods detail shows
		// four.
		assertEquals(5, ((ViewPager) phone.view(R.string.image_pager)).getAdapter().getCount());
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("卡诗") && screen.contains("欧莱雅") && screen.contains("施华蔻"));
		phone.tapItem(R.string.brand_list, "卡诗");
		phone.top(ShangChengExActivity.class);
		assertEquals("卡诗", phone.text(R.string.title_text));
		assertEquals(5, ((ViewPager) phone.view(R.string.image_pager)).getAdapter().getCount());
		screen = phone.screenText();
		assertTrue(screen, screen.contains("洗发水") && screen.contains("护发素") && screen.contains("精华油"));
		phone.tapItem(R.string.content_grid, "洗发水");
		phone.top(ShangChengGoodActivity.class);
		assertEquals("卡诗-洗发水", phone.text(R.string.name_text));
		screen = phone.screenText();
		// A kind page lists only that brand's goods of that kind, so the conditioner is absent.
		assertTrue(screen, screen.contains("卡诗元气姜洗发水250ml") && !screen.contains("卡诗滋养护发素200ml"));
		phone.back();
		phone.tapText("查看全部商品");
		assertEquals("卡诗", phone.text(R.string.name_text));
		screen = phone.screenText();
		// The all-goods list covers every kind of one brand and excludes the other brands' goods.
		assertTrue(screen, screen.contains("卡诗滋养护发素200ml") && screen.contains("零售价￥450.0") && !screen.contains(SPRAY));
		phone.tapItem(R.string.content_grid, SHAMPOO);
		phone.top(ShangChengGoodDetailActivity.class);
		assertEquals(4, ((ViewPager) phone.view(R.string.image_pager)).getAdapter().getCount());
		screen = phone.screenText();
		for (String s : new String[] { SHAMPOO, "已销售:152件", "￥298.0", "零售价:￥330.0", "京东价:￥318.0", "一号店价:￥325.0",
				"深层滋养，修护受损发质。" })
			assertTrue(s + "\n" + screen, screen.contains(s));
		// kept reads the toggle's background, so the favourite state is checked after reopening
		// the detail as well as right after the tap.
		assertFalse(kept());
		phone.tap(R.string.favorite_toggle);
		assertTrue(kept());
		phone.back();
		phone.tapItem(R.string.content_grid, SHAMPOO);
		assertTrue(kept());
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.tapItem(R.string.content_grid, SHAMPOO);
		assertFalse(kept());
	}

	@Test
	public void addToCartFromTheDetailAsksAGuestToLogIn() {
		phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		// Adding to the cart as a guest leads to the login screen, and logging in there returns to
		// the same detail.
		openGoods("施华蔻", SPRAY);
		phone.tapText("加入购物车");
		phone.top(LoginActivity.class);
		phone.type(R.string.phone_input, account);
		phone.type(R.string.password_input, "123456");
		phone.tapText("登陆");
		phone.top(ShangChengGoodDetailActivity.class);
		// Quantity 2 is added twice, so the cart line holds 4 and its subtotal is 4 × ¥68 =
		// ¥272.00.
		phone.tap(R.string.quantity_plus_button);
		assertEquals("2", phone.text(R.string.quantity_text));
		phone.tapText("加入购物车");
		assertEquals("加入购物车成功", phone.toast());
		phone.tapText("加入购物车");
		home();
		phone.tap(Phone.TABS[1]);
		View line = Phone.row(cartList(), SPRAY);
		// The detail's quantity is still 2 when 加入购物车 is tapped again, and the cart line adds both
		// amounts.
		assertEquals("4", text(line, R.string.quantity_text));
		assertEquals("小计:￥272.00", text(line, R.string.subtotal_text));
	}

	@Test
	public void cartTabChangesDeletesEmptiesAndChecksOut() {
		phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		addToCart("卡诗", SHAMPOO);
		addToCart("施华蔻", SPRAY);
		phone.tap(Phone.TABS[1]);
		View line = Phone.row(cartList(), SHAMPOO);
		// From 1: plus, plus, minus leaves 2, and the subtotal is 2 × ¥298 = ¥596.00.
		phone.tap(line.findViewById(R.string.cart_plus_button));
		phone.tap(line.findViewById(R.string.cart_plus_button));
		phone.tap(line.findViewById(R.string.cart_minus_button));
		line = Phone.row(cartList(), SHAMPOO);
		// The line is looked up again after the taps rather than reusing the old view.
		assertEquals("2", text(line, R.string.quantity_text));
		assertEquals("小计:￥596.00", text(line, R.string.subtotal_text));
		assertEquals("合计:￥0.00", cartText(R.string.cart_total_text));
		// The total only counts ticked lines: ¥0.00 before the tick, ¥596.00 after.
		tick(line);
		assertEquals("合计:￥596.00", cartText(R.string.cart_total_text));
		phone.tap(cartView(R.string.cart_checkout_button));
		phone.top(ShangChengSureActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains(SHAMPOO) && !screen.contains(SPRAY));
		assertEquals("￥596.00", phone.text(R.string.order_pay_amount));
		phone.back();
		// Unticking the shampoo and ticking the spray leaves just the spray's ¥68.00.
		tick(Phone.row(cartList(), SHAMPOO));
		tick(Phone.row(cartList(), SPRAY));
		assertEquals("合计:￥68.00", cartText(R.string.cart_total_text));
		phone.tap(cartView(R.string.cart_edit_button));
		// 删除选中 removes only the ticked spray line.
		phone.tapInDialog("删除选中");
		assertEquals(1, cartList().getCount());
		assertEquals("合计:￥0.00", cartText(R.string.cart_total_text));

		// After logging out and back in, the cart comes back with the same line and quantity, so
		// it is kept on the server.
		relogin(account);
		assertEquals(1, cartList().getCount());
		assertEquals("2", text(Phone.row(cartList(), SHAMPOO), R.string.quantity_text));
		phone.tap(cartView(R.string.cart_edit_button));
		// Clearing the cart must also survive a new login.
		phone.tapInDialog("清空购物车");
		assertEquals(0, cartList().getCount());
		relogin(account);
		assertEquals(0, cartList().getCount());
	}

	@Test
	public void buyNowGoesStraightToTheOrderWithThatOneLine() {
		phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		openGoods("施华蔻", SPRAY);
		phone.tap(R.string.quantity_plus_button);
		// Buy now with quantity 2 goes straight to the order screen with one line of 2 × ¥68 =
		// ¥136.00.
		phone.tapText("立即购买");
		phone.top(ShangChengSureActivity.class);
		View line = Phone.row((AdapterView<?>) phone.view(R.string.order_goods_list), SPRAY);
		assertEquals("2", text(line, R.string.quantity_text));
		assertEquals("小计:￥136.00", text(line, R.string.subtotal_text));
		assertEquals("￥136.00", phone.text(R.string.order_pay_amount));
		// Name and phone default to the account, and the address starts unset.
		assertEquals(account, phone.text(R.string.person_name_text));
		assertEquals(account, phone.text(R.string.order_phone_text));
		assertEquals("未选择地址", phone.text(R.string.order_address_text));
		home();
		phone.tap(Phone.TABS[1]);
		// Buy now leaves the cart untouched.
		assertEquals(0, cartList().getCount());
	}

	@Test
	public void placeAnOrderPickingEveryFieldThenOnePaidWhollyByPoints() {
		phone = new Phone();
		phone.launch();
		// A fixed account is used here instead of a fresh one; its points are read first, so the
		// checks use differences only.
		String account = "13800000002";
		phone.login(account, "123456");
		double points = points();
		addToCart("卡诗", SHAMPOO);
		addToCart("施华蔻", SPRAY);
		phone.tap(Phone.TABS[1]);
		tick(Phone.row(cartList(), SHAMPOO));
		phone.tap(cartView(R.string.cart_checkout_button));
		phone.top(ShangChengSureActivity.class);
		// The choice screens' inputs are found by their R.id ids.
		pick(R.string.person_name_text, R.id.tv_btn_name, "张三");
		pick(R.string.order_phone_text, R.id.tv_btn_recal, "13912345678");
		tapRow(R.string.order_address_text);
		phone.top(Choice_AddressActivity.class);
		phone.type(R.id.edit_cause, "上海市浦东新区世纪大道1号");
		phone.tapText("保存为常用地址");
		phone.tapText("确定");
		pick(R.string.order_postcode_text, R.id.tv_btn_close, "200120");
		tapRow(R.string.order_points_text);
		String info = phone.text(R.id.tv_btn_exit);
		assertTrue(info, info.contains("最多使用5960.00积分"));
		phone.type(R.id.tv_btn_pick, "200");
		phone.tapText("确定");
		assertEquals("200.0", phone.text(R.string.order_points_text));
		// 200 points take ¥10 off ¥298 here. The test expects 20 points per yuan, which also fits
		// the 5960 cap for ¥298 and the 1360 points that cover ¥68 later.
		assertEquals("￥288.00", phone.text(R.string.order_pay_amount));
		phone.tapText("去支付");
		phone.top(PayDemoActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("价格：288.0"));
		// Keeps only the digits after "订单号：s" to find the order row later.
		String id = screen.replaceAll("(?s).*订单号：s(\\d+).*", "$1");
		phone.tapText("确认支付");
		assertEquals("支付失败", phone.toast());
		// Even with the payment failed, the order was placed: the shampoo left the cart, only the
		// spray remains, and 200 points are gone.
		assertEquals(1, cartList().getCount());
		Phone.row(cartList(), SPRAY);
		assertEquals(points - 200, points(), 0.001);
		openOrders();
		View order = Phone.row(orderList(), "订单号:" + id);
		for (String s : new String[] { "待付款", SHAMPOO, "收件人:张三", "电话:13912345678", "详细地址:上海市浦东新区世纪大道1号",
				"邮编:200120", "使用积分:200.00", "实付:288.00" })
			assertTrue(s, shows(order, s));
		// An unpaid order can be paid again from its row through the 支付宝支付 choice.
		phone.tap(order.findViewById(R.string.goods_pay_button));
		phone.tapInDialog("支付宝支付");
		assertTrue(phone.screenText().contains("价格：288.0"));
		phone.tapText("确认支付");
		home();

		openGoods("施华蔻", SPRAY);
		phone.tapText("立即购买");
		tapRow(R.string.order_address_text);
		// The address saved with 保存为常用地址 appears as the last entry of the saved-address spinner.
		Spinner saved = (Spinner) phone.view(R.id.spAddress);
		assertEquals("上海市浦东新区世纪大道1号", saved.getItemAtPosition(saved.getCount() - 1).toString());
		phone.back();
		tapRow(R.string.order_points_text);
		// A lone dot and a negative number are refused with the same message.
		for (String wrong : new String[] { ".", "-5" }) {
			phone.type(R.id.tv_btn_pick, wrong);
			phone.tapText("确定");
			assertEquals("提示\n请输入正确的积分\n确定", phone.dialog());
			phone.tapInDialog("确定");
		}
		phone.type(R.id.tv_btn_pick, "1360");
		phone.tapText("确定");
		// 1360 points cover the ¥68 spray in full, 1360 / 20 = 68.
		assertEquals("￥0.00", phone.text(R.string.order_pay_amount));
		phone.tapText("去支付");
		assertEquals("该订单的积分抵了全部金额,不需付款,下单成功", phone.toast());
		assertTrue(phone.top(MainActivity.class) != null && phone.screenText().contains("悦商城"));
		// The total deduction is 200 + 1360 = 1560 points across both orders.
		assertEquals(points - 1560, points(), 0.001);
		openOrders();
		// The newest order is expected in the first row, marked as paid by points.
		assertTrue(shows(orderList().getChildAt(0), "积分已付"));
	}

	@Test
	public void myShopOrdersPayCancelDeleteAndConfirmReceipt() {
		phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		// Two unpaid spray orders, the second with postcode 100032.
		order(SPRAY, null);
		order(SPRAY, "100032");
		openOrders();
		// The 待付款 row found here is expected to be the one with postcode 100032.
		View order = Phone.row(orderList(), "待付款");
		assertTrue(shows(order, SPRAY) && shows(order, "数量:1") && shows(order, "实付:68.00") && shows(order, "邮编:100032"));
		phone.tap(order.findViewById(R.string.goods_pay_button));
		phone.tapInDialog("支付宝支付");
		phone.top(PayDemoActivity.class);
		assertTrue(phone.screenText().contains("价格：68.0"));
		phone.tapText("确认支付");
		assertEquals("支付失败", phone.toast());
		// Leaving and reopening 商品单 reloads the list after the failed payment.
		phone.back();
		phone.tapText("商品单");
		order = Phone.row(orderList(), "待付款");
		phone.tap(order.findViewById(R.string.cancel_order_button));
		phone.tapInDialog("确定");
		order = Phone.row(orderList(), "已取消");
		// A cancelled order hides its pay button and offers 删除.
		assertFalse(order.findViewById(R.string.goods_pay_button).isShown());
		phone.tap(order.findViewById(R.string.delete_order_button));
		phone.tapInDialog("确定");
		// After the delete one order remains, and it is not the one with postcode 100032.
		assertEquals(1, orderList().getCount());
		assertFalse(shows(orderList().getChildAt(0), "邮编:100032")); // the row the deleted order showed in

		home();
		// Called before reopening the list, so the orders are then expected to show as 已发货.
		Phone.salonSets(account, "shopOrders", 4);
		openOrders();
		order = Phone.row(orderList(), "已发货");
		phone.tap(order.findViewById(R.string.confirm_receipt_button));
		phone.tapInDialog("确定");
		order = Phone.row(orderList(), "已完成");
		assertTrue(order.findViewById(R.string.delete_order_button).isShown());
	}

	@Test
	public void pointsOverTheUsersBalanceAreRefused() {
		phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		openGoods("施华蔻", SPRAY);
		phone.tapText("立即购买");
		tapRow(R.string.order_points_text);
		// A fresh account does not have 100 points, so the choice screen refuses and stays on top.
		phone.type(R.id.tv_btn_pick, "100");
		phone.tapText("确定");
		assertEquals("提示\n您目前没有这么多积分\n确定", phone.dialog());
		phone.top(Choice_UseIntegralActivity.class);
	}

	@Test
	public void theChoiceScreensAndTheOrderRefuseAnEmptyField() {
		phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		openGoods("施华蔻", SPRAY);
		phone.tapText("立即购买");
		int[] rows = { R.string.person_name_text, R.string.order_phone_text,
				R.string.order_address_text, R.string.order_postcode_text,
				R.string.order_points_text };
		Class<?>[] screens = { Choice_NameActivity.class, Choice_PhoneActivity.class, Choice_AddressActivity.class,
				Choice_PostCodeActivity.class, Choice_UseIntegralActivity.class };
		// rows and screens are parallel arrays; each choice screen refuses an empty value and
		// stays on top until its dialog is dismissed and the test backs out.
		for (int i = 0; i < rows.length; i++) {
			tapRow(rows[i]);
			phone.tapText("确定");
			assertEquals("提示\n不允许为空\n确定", phone.dialog());
			assertEquals(screens[i], phone.top().getClass());
			phone.tapInDialog("确定");
			phone.back();
		}
		// With every choice left empty, 去支付 is refused for the missing address first.
		phone.tapText("去支付");
		assertEquals("提示\n地址不允许为空\n确定", phone.dialog());
		phone.top(ShangChengSureActivity.class);
	}

	@Test
	public void aCodeZeroReplyShowsTheServersReason() {
		phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		// The goods that is off the shelf is refused by the server, and nothing reaches the cart.
		openGoods("施华蔻", "施华蔻亮泽啫喱发蜡100ml");
		phone.tapText("加入购物车");
		assertEquals("提示\n该商品已下架\n确定", phone.dialog());
		phone.tapInDialog("确定");
		home();
		phone.tap(Phone.TABS[1]);
		assertEquals(0, cartList().getCount());

		order(SPRAY, null);
		openOrders();
		// The state changes after the list was loaded, so the row still offers cancel and the
		// server refuses it.
		Phone.salonSets(account, "shopOrders", 4);
		phone.tap(Phone.row(orderList(), "待付款").findViewById(R.string.cancel_order_button));
		phone.tapInDialog("确定");
		assertEquals("提示\n该订单不能取消\n确定", phone.dialog());
	}

	/** From the home tab to a goods detail: shop, brand, all its goods, the goods. */
	private void openGoods(String brand, String goods) {
		phone.tap(Phone.TABS[0]);
		phone.tapText("悦商城");
		phone.tapItem(R.string.brand_list, brand);
		phone.tapText("查看全部商品");
		phone.tapItem(R.string.content_grid, goods);
		phone.top(ShangChengGoodDetailActivity.class);
	}

	private void addToCart(String brand, String goods) {
		// Fails at once unless the success toast appears, then returns to MainActivity.
		openGoods(brand, goods);
		phone.tapText("加入购物车");
		assertEquals("加入购物车成功", phone.toast());
		home();
	}

	/** Buys one of the goods at once, to a new address, and leaves the payment unpaid. */
	private void order(String goods, String postcode) {
		openGoods("施华蔻", goods);
		phone.tapText("立即购买");
		tapRow(R.string.order_address_text);
		phone.type(R.id.edit_cause, "北京市海淀区中关村大街1号");
		phone.tapText("确定");
		// With no postcode, the order keeps whatever the order screen held by default.
		if (postcode != null)
			pick(R.string.order_postcode_text, R.id.tv_btn_close, postcode);
		phone.tapText("去支付");
		phone.top(PayDemoActivity.class);
		phone.tapText("确认支付");
		home();
	}

	private void openOrders() {
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		phone.top(SelfCentreActivity.class);
		phone.tapText("商品单");
		phone.top(SelfCenter_ShopOrderActivity.class);
	}

	/** The points the self centre shows, read from the server by user/mine. */
	private double points() {
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		// The self-centre score text must parse as a double; the back then leaves the self centre.
		double p = Double.parseDouble(phone.text(R.string.my_score_text));
		phone.back();
		return p;
	}

	/** Opens a choice screen from the order's row, types the value and confirms it. */
	private void pick(int row, int edit, String value) {
		tapRow(row);
		phone.type(edit, value);
		phone.tapText("确定");
		phone.top(ShangChengSureActivity.class);
		// After returning, the order row must show exactly the value typed.
		assertEquals(value, phone.text(row));
	}

	private void relogin(String account) {
		// TABS[4] opens the screen with 安全退出; after logging in again the cart tab is opened.
		phone.tap(Phone.TABS[4]);
		phone.tapText("安全退出");
		phone.tapInDialog("确定");
		phone.login(account, "123456");
		phone.tap(Phone.TABS[1]);
	}

	private void home() {
		// Backs out one screen at a time until MainActivity is on top.
		while (!(phone.top() instanceof MainActivity))
			phone.back();
	}

	private boolean kept() {
		// Favourited means the toggle's background was built from R.drawable.favorite_on_bg.
		return shadowOf(phone.view(R.string.favorite_toggle).getBackground())
				.getCreatedFromResId() == R.drawable.favorite_on_bg;
	}

	/** Ticks or unticks a cart line's box. */
	private void tick(View line) {
		// The click is followed by settle so that the cart total has updated before the test reads
		// it.
		line.findViewById(R.string.cart_item_check).performClick();
		phone.settle();
	}

	private View cartView(int id) {
		// The cart views live in the MainCartTab fragment's view, found among the main activity's
		// fragments; no such fragment is an assertion failure.
		for (Fragment f : phone.top(MainActivity.class).getFragmentManager().getFragments())
			if (f instanceof MainCartTab)
				return f.getView().findViewById(id);
		throw new AssertionError("no cart tab");
	}

	private String cartText(int id) {
		return ((TextView) cartView(id)).getText().toString();
	}

	private AdapterView<?> cartList() {
		return (AdapterView<?>) cartView(R.string.cart_list);
	}

	private AdapterView<?> orderList() {
		return (AdapterView<?>) phone.view(R.string.record_list);
	}

	/** Taps the clickable row around a view of the order screen. */
	private void tapRow(int id) {
		// The order screen's views sit inside rows that react to taps, so the tap goes to the
		// view's parent.
		phone.tap((View) phone.view(id).getParent());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean shows(View v, String label) {
		return Phone.find(v, label) != null;
	}
}
