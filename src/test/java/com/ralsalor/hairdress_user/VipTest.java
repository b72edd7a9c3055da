/*
 * Robolectric tests of the VIP tab, the VIP order records and the saved addresses, each run
 * against the test server through Phone as a user would tap them. The constants name rows, check
 * marks, buttons and lists by the resource ids that Phone's tap, view, type and tapItem take.
 * marks() reads which drawable each tier's check mark was inflated from. items() lists a spinner's
 * entries, and find() pulls an order number out of screen text.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress_user.activity.Choice_AddressActivity;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.SelfCenter_AddressActivity;
import com.ralsalor.hairdress_user.activity.SelfCenter_VipActivity;
import com.ralsalor.hairdress_user.activity.SelfCentreActivity;
import com.ralsalor.hairdress_user.activity.ShangChengSureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
	/**
	 * marks() compares each check mark's background resource against these two drawables.
	 */
	private static final int CHOSEN = R.drawable.vip_level_checked,
			NOT_CHOSEN = R.drawable.vip_level_unchecked;
	/**
	 * ROWS and MARKS follow the same tier order (gold, platinum, diamond), which is the order the
	 * screen text lists them in.
	 */
	private static final int[] ROWS = { R.string.vip_gold_row,
			R.string.vip_platinum_row, R.string.vip_diamond_row };
	private static final int[] MARKS = { R.string.vip_gold_check, R.string.vip_platinum_check,
			R.string.vip_diamond_check };
	private static final int PAY = R.string.vip_buy_button,
			TIERS = R.string.vip_kind_list;
	private static final int ADDRESS_EDIT = R.string.new_address_edit,
			ADDRESSES = R.string.saved_address_spinner;

	@Test
	public void guestLogsInFromTheVipTabChoosesATierAndPaysWithoutCompleting() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.tap(Phone.TABS[3]);
		assertTrue(phone.screenText().contains("您还没有登录，请先登录"));
		phone.tapText("登录");
		phone.signIn(account, "123456");
		phone.top(MainActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("金卡会员\n￥1000.0\n白金会员\n￥2000.0\n钻石会员\n￥3000.0"));

		// Tapping a row marks only that tier, and tapping the marked row again clears every mark.
		phone.tap(ROWS[1]);
		assertEquals(Arrays.asList(NOT_CHOSEN, CHOSEN, NOT_CHOSEN), marks(phone));
		phone.tap(ROWS[2]);
		assertEquals(Arrays.asList(NOT_CHOSEN, NOT_CHOSEN, CHOSEN), marks(phone));
		phone.tap(ROWS[2]);
		assertEquals(Arrays.asList(NOT_CHOSEN, NOT_CHOSEN, NOT_CHOSEN), marks(phone));
		phone.tap(ROWS[1]);
		phone.tap(PAY);
		phone.top(PayDemoActivity.class);
		screen = phone.screenText();
		// (?s) lets .* run across newlines, so anything after the price line is allowed; the order
		// number must be v followed by digits.
		assertTrue(screen, screen.matches("(?s)订单号：v\\d+\n商品：VIP申请\n描述：白金会员\n价格：2000\n.*"));
		phone.tapText("确认支付");
		// The pay screen always toasts a failure and closes itself, so the flow returns to
		// MainActivity without any VIP level being gained.
		assertEquals("支付失败", phone.toast());
		phone.top(MainActivity.class);
		phone.tapItem(TIERS, 0); // with 白金 still marked
		// Picking from the tier list moves the mark to gold even though platinum was marked, and
		// then asks for confirmation before paying.
		assertEquals(Arrays.asList(CHOSEN, NOT_CHOSEN, NOT_CHOSEN), marks(phone));
		assertEquals("提示\n是否选择购买VIP金卡会员\n确定\n取消", phone.dialog());
		phone.tapInDialog("确定");
		phone.top(PayDemoActivity.class);
		assertTrue(phone.screenText().contains("描述：金卡会员\n价格：1000\n"));
	}

	@Test
	public void withNoTierChosenTheServerRefusesAndNoOrderIsMade() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tap(Phone.TABS[3]);
		phone.tap(PAY);
		// This is the server's reason for a VipId that names no tier; a missing or non-numeric
		// VipId would give 参数错误 instead.
		assertEquals("提示\n请选择VIP类型\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.top(MainActivity.class);
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		phone.tapText("VIP记录");
		phone.top(SelfCenter_VipActivity.class);
		// Only the title bar text is left, which shows that the refused request created no VIP
		// order.
		assertEquals("返回\nVIP记录\n", phone.screenText());
	}

	@Test
	public void vipRecordsShowTheUnpaidOrderAndPayingItLeavesTheLevel() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tap(Phone.TABS[3]);
		phone.tap(ROWS[0]);
		phone.tap(PAY);
		// The number is read off the pay screen so the record list can be matched against it.
		String no = find(phone.screenText(), "订单号：v(\\d+)");
		phone.back();
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		phone.top(SelfCentreActivity.class);
		// The user is still an ordinary member, because buyvip only records an unpaid order and
		// the server never changes a user's vip level after loading.
		assertTrue(phone.screenText().contains("普通会员"));
		phone.tapText("VIP记录");
		phone.top(SelfCenter_VipActivity.class);
		String screen = phone.screenText();
		// The record list prints the price with two decimals while the pay screen below prints
		// 1000.0, so each check uses the exact string its own screen shows.
		assertTrue(screen, screen.contains("金卡会员\n￥1000.00\n订单号:" + no + "\n待付款\n下单时间:"));
		phone.tapText("去支付");
		phone.tapInDialog("支付宝支付");
		phone.top(PayDemoActivity.class);
		screen = phone.screenText();
		assertTrue(screen, screen.startsWith("订单号：v" + no + "\n商品：申请VIP\n描述：金卡会员\n价格：1000.0\n"));
		phone.tapText("确认支付");
		assertEquals("支付失败", phone.toast());
		phone.top(SelfCenter_VipActivity.class);
		phone.back();
		phone.back();
		phone.tapText("我的");
		assertTrue(phone.screenText().contains("普通会员"));
		phone.tapText("VIP记录");
		assertTrue(phone.screenText().contains("订单号:" + no + "\n待付款"));
	}

	@Test
	public void addressesAreAddedAndDeletedAndOfferedOnTheOrderScreen() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("我的");
		phone.tapText("我的地址");
		phone.top(SelfCenter_AddressActivity.class);
		// A new account has no saved addresses, so the spinner starts out hidden.
		assertEquals(View.INVISIBLE, phone.view(ADDRESSES).getVisibility());
		phone.type(ADDRESS_EDIT, "朝阳区建国路1号");
		phone.tapText("添加为常用地址");
		assertEquals("提示\n添加成功\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.type(ADDRESS_EDIT, "海淀区中关村大街2号");
		phone.tapText("添加为常用地址");
		phone.tapInDialog("确定");
		// The first entry is a placeholder, so the first saved address sits at position 1, and
		// that is the one selected for deletion below.
		assertEquals(Arrays.asList("--未选择--", "朝阳区建国路1号", "海淀区中关村大街2号"), items(phone, ADDRESSES));
		((Spinner) phone.view(ADDRESSES)).setSelection(1);
		phone.tapText("删除所选地址");
		assertEquals("提示\n删除成功\n确定", phone.dialog());
		phone.tapInDialog("确定");
		assertEquals(Arrays.asList("--未选择--", "海淀区中关村大街2号"), items(phone, ADDRESSES));
		phone.back();
		phone.back();

		phone.tapText("悦商城");
		phone.tapItem(R.string.brand_list, 0);
		phone.tapText("查看全部商品");
		phone.tapItem(R.string.content_grid, 0);
		phone.tapText("立即购买");
		phone.top(ShangChengSureActivity.class);
		// The order screen fills in the one saved address that remains.
		assertEquals("海淀区中关村大街2号", phone.text(R.string.order_address_text));
		phone.tapText("收货地址");
		phone.top(Choice_AddressActivity.class);
		assertEquals(Arrays.asList("--下拉选择常用地址--", "海淀区中关村大街2号"), items(phone, R.id.spAddress));
	}

	/**
	 * For each tier's check mark, taken in MARKS order, this reads the drawable resource its
	 * background was created from, using Robolectric's shadow.
	 */
	private static List<Integer> marks(Phone phone) {
		List<Integer> l = new ArrayList<Integer>();
		for (int id : MARKS)
			l.add(shadowOf(phone.view(id).getBackground()).getCreatedFromResId());
		return l;
	}

	/**
	 * Every entry is read through toString, placeholder included.
	 */
	private static List<String> items(Phone phone, int spinner) {
		AdapterView<?> s = (AdapterView<?>) phone.view(spinner);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < s.getCount(); i++)
			l.add(s.getItemAtPosition(i).toString());
		return l;
	}

	/**
	 * Returns the first capture group of the first match, and fails the test with the whole text
	 * when nothing matches.
	 */
	private static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
	}
}
