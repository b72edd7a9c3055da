/*
 * Robolectric tests drive the user app through a Phone helper: launch, log in with a fresh
 * account, tap texts, grid items and time cells, then assert on dialogs, toasts, screen text and
 * which activity is on top. They cover designer recommendation, booking through service items and
 * the half-hour time grid, listing and cancelling reservations, priced service orders and their
 * payment states, comments, and refusals from the server. The private helpers at the end chain the
 * navigation steps: openTime reaches the time grid from the home tab, book and order finish a
 * booking or an unpaid order, and column and tapCell map the time grid's cells. Server state
 * carries over between steps: Phone.salonSets is called between actions and otherCustomerBooks
 * books over HTTP, and later screens are expected to show the result.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress_user.activity.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
	/**
	 * Resource ints the tests hand to Phone to locate views: GRID is the grid most screens list
	 * items in, OTHERS the full designer grid, SERIAL the designer-number input, OTHER the
	 * other-amount input, and STATE the state text inside a record row.
	 */
	private static final int GRID = R.string.content_grid, OTHERS = R.string.normal_designer_grid,
			SERIAL = R.string.designer_no_input, OTHER = R.string.other_amount_input,
			STATE = R.string.order_state_text;

	@Test
	public void quickReservationRecommendsDesignersAndListsMineAndTheStores() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("快速预约");
		phone.tapText("为我推荐设计师");
		// Phone.dialog joins the title, the message and the button labels with newlines, so one
		// string checks the whole dialog.
		assertEquals("提示\n请选择要推荐的选项\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.tapText("化妆");
		phone.tapText("美甲");
		phone.tapText("剪发");
		// The third option is refused, so only 化妆 and 美甲 stay picked for the recommendation that
		// follows.
		assertEquals("提示\n最多选择两个选项\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.tapText("为我推荐设计师");
		phone.top(KuaiSuYuYueExActivity.class);
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("Amy") && screen.contains("Nana") && screen.contains("Lily") && !screen.contains("Max"));
		phone.back();
		// A second tap on 化妆 is expected to change the picks, and the recommended list changes
		// with it: Max appears and Tony does not.
		phone.tapText("化妆");
		phone.tapText("为我推荐设计师");
		screen = phone.screenText();
		assertTrue(screen, screen.contains("Lily") && screen.contains("Max") && !screen.contains("Tony"));
		phone.tapItem(GRID, "Max");
		phone.top(YueRenWuDetailActivity.class);
		assertEquals("Max", phone.text(R.string.name_text));
		// Favouriting Max here is what makes him the only designer shown under 我的设计师 later on.
		phone.tap(R.string.favorite_toggle);
		phone.back();
		phone.back();
		phone.tapText("我的设计师");
		phone.top(KuaiSuYuYueMyDesignerActivity.class);
		screen = phone.screenText();
		assertTrue(screen, screen.contains("Max") && !screen.contains("Lily"));
		phone.tapItem(GRID, "Max");
		assertEquals("Max", phone.text(R.string.name_text));
		phone.back();
		phone.back();
		phone.tapText("匠设");
		phone.top(KuaiSuYuYueJiangSheActivity.class);
		screen = phone.screenText();
		assertTrue(screen, screen.contains("示例沙龙国贸店") && screen.contains("示例沙龙天河店"));
		phone.tapItem(GRID, "示例沙龙淮海路店");
		phone.top(JiangSheDetailActivity.class);
		assertEquals("示例沙龙淮海路店", phone.text(R.string.name_text));
	}

	@Test
	public void bookADesignerAndTheSlotsShowAsBookedNextTime() {
		Phone phone = new Phone();
		phone.launch();
		// 我的设计师 is opened before any account exists, so signIn follows it, and the test then
		// carries on from the quick reservation screen.
		phone.tapText("快速预约");
		phone.tapText("我的设计师");
		phone.signIn(Phone.newAccount(), "123456");
		phone.tapText("剪发");
		phone.tapText("为我推荐设计师");
		phone.tapItem(GRID, "Tony");
		phone.tapText("预约");
		phone.top(YuYueActivity.class);
		phone.tapText("预约时间");
		// A time cannot be chosen until at least one service item is picked.
		assertEquals("提示\n请先选择预约项目\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.tapText("预约项目");
		// Items are picked by grid position, and each 预约此项目 adds to the selection: position 0
		// gives 0.5h and position 2 gives 1.5h, 2.0 hours in total.
		phone.tapItem(GRID, 0);
		phone.top(YuYueXiangMuDetailActivity.class);
		phone.tapText("预约此项目");
		phone.tapItem(GRID, 2);
		phone.tapText("预约此项目");
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("总预约时间:2.0小时\n已选项目:\n一般项目:洗剪吹   时间:预计0.5h\n烫发类:烫发   时间:预计1.5h"));
		phone.tapText("确定");
		assertEquals("预期2.0小时", phone.text(R.string.reserve_hours_text));
		assertEquals("洗剪吹  烫发 ", phone.text(R.string.reserve_items_text));
		phone.tapText("预约项目");
		assertEquals("总预约时间:2.0小时", phone.text(R.string.total_hours_text));
		phone.back();
		phone.tapText("预约须知");
		phone.top(YuYueXuZhiActivity.class);
		phone.back();
		phone.tapText("预约时间");
		phone.top(YuYueTimeActivity.class);
		// One letter per half-hour row of day 2 (the day after tomorrow), and all 24 rows are free
		// at first.
		assertEquals("oooooooooooooooooooooooo", column(phone, 2));
		// A start at row 2 marks four rows chosen, because 2.0 hours is four half-hour cells. Row
		// 0 is 10:00, so row 2 is 10:00 + 2 × 30 min = 11:00 and the end is 13:00.
		tapCell(phone, 2, 2);
		assertEquals("ooxxxxoooooooooooooooooo", column(phone, 2));
		phone.tapText("确定");
		assertEquals(day(2, "yyyy年MM月dd日") + " 11:00", phone.text(R.string.reserve_time_text));
		phone.tapText("确定预约");
		phone.top(MainActivity.class);
		screen = phone.screenText();
		assertTrue(screen, screen.contains("设计师:\nTony\n") && screen.contains(day(2, "yyyy-MM-dd") + " 11:00\n 至 \n" + day(2, "yyyy-MM-dd") + " 13:00")
				&& screen.contains("预约项目:\n一般项目,烫发类\n状态:\n待服务"));
		// Reopening Tony's grid with only the 0.5h item shows the four rows just booked as '-'.
		openTime(phone, GRID, "Tony", 0);
		assertEquals("oo----oooooooooooooooooo", column(phone, 2));
		// Tapping inside a booked block selects nothing, so confirming still asks for a time.
		tapCell(phone, 3, 2);
		phone.tapText("确定");
		assertEquals("提示\n请先选择时间\n确定", phone.dialog());
	}

	@Test
	public void myReservationsListThemAndCancellingFreesTheSlots() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		// Two half-hour bookings of Sam for tomorrow, at row 0 (10:00) and row 1 (10:30); item 0
		// lasts 0.5h, so they do not overlap.
		book(phone, "Sam", 0, 1);
		book(phone, "Sam", 1, 1);
		String first = day(1, "yyyy-MM-dd") + " 10:00", second = day(1, "yyyy-MM-dd") + " 10:30";
		assertEquals("待服务", inRow(phone, first, R.string.booking_state_text));
		tapInRow(phone, second, "取消预约");
		assertEquals("提示\n确定取消预约吗？\n确定\n取消", phone.dialog());
		phone.tapInDialog("确定");
		assertEquals("已取消", inRow(phone, second, R.string.booking_state_text));
		// A cancelled reservation no longer offers 取消预约.
		assertNull(Phone.find(phone.row(second), "取消预约"));
		// The cancelled state must show the same way from the self-centre list as in the
		// reservation tab (TABS[2]).
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		phone.tapText("我的预约");
		phone.top(SelfCenter_ReserveActivity.class);
		assertEquals("已取消", inRow(phone, second, R.string.booking_state_text));
		tapInRow(phone, first, "取消预约");
		phone.tapInDialog("确定");
		assertEquals("已取消", inRow(phone, first, R.string.booking_state_text));
		phone.back();
		phone.back();
		phone.tap(Phone.TABS[2]);
		assertEquals("已取消", inRow(phone, first, R.string.booking_state_text));
		// With both reservations cancelled, Sam's two first rows for tomorrow must be free again.
		openTime(phone, OTHERS, "Sam", 0);
		assertTrue(column(phone, 1).startsWith("oo"));
	}

	@Test
	public void serviceItemsMakeAnUnpaidOrderPricedFromThePicks() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("悦人物");
		phone.tapItem(GRID, "Tony");
		phone.tapText("服务项目");
		phone.top(FuWuXiangMuListActivity.class);
		// The designer number comes prefilled with Tony's number when the list is opened from his
		// page.
		assertEquals("1001", phone.text(SERIAL));
		phone.tapItem(GRID, "一般项目");
		phone.tapText("洗剪吹 180元");
		phone.type(OTHER, "50");
		// The category total adds the picked price and the typed other amount: 180 + 50 = 230.0.
		assertEquals("你选择的总金额为：230.0元", phone.text(R.string.category_total_text));
		phone.tapText("确定");
		assertEquals("总金额:230.0元", phone.text(R.string.services_total_text));
		phone.tapItem(GRID, "美甲类");
		phone.top(FuWuXiangMu9Activity.class);
		assertEquals("你选择的总金额为：0.0元", phone.text(R.string.category_total_text));
		phone.tapText("单涂甲油 98元");
		phone.type(OTHER, "20");
		phone.tapText("确定");
		// The grand total sums the categories: 230 + (98 + 20) = 348.0.
		assertEquals("总金额:348.0元", phone.text(R.string.services_total_text));
		assertEquals("一般项目:高级发型师,洗剪吹180元;其他一般项目50.0元\n美甲类:单涂甲油98元;其他美甲类20.0元\n",
				phone.text(R.string.selected_services_text));
		// Reopening a category restores both its total and its typed other amount.
		phone.tapItem(GRID, "一般项目");
		assertEquals("你选择的总金额为：230.0元", phone.text(R.string.category_total_text));
		assertEquals("50", phone.text(OTHER));
		phone.back();
		phone.tapText("提交并支付");
		String screen = phone.screenText();
		assertTrue(screen, screen.matches("(?s)订单号：f\\d+\n商品：消费单\n描述：Tony消费单348.0\n价格：348.0\n.*"));
		// The id is the text between the five leading characters "订单号：f" and the first newline;
		// for example "订单号：f123\n…" gives "123".
		String id = screen.substring(5, screen.indexOf('\n'));
		phone.tapText("确认支付");
		// The payment screen reports 支付失败, and the order is later expected to stay 待付款.
		assertEquals("支付失败", phone.toast());
		phone.top(FuWuXiangMuListActivity.class);
		phone.back();
		phone.back();
		phone.back();
		phone.tapText("我的");
		phone.tapText("消费单");
		assertEquals("待付款", inRow(phone, "订单号:" + id, STATE));
		assertEquals("原价:￥348.00", inRow(phone, "订单号:" + id, R.string.price_text));
		assertEquals("一般项目-高级发型师,洗剪吹,美甲类-单涂甲油,一般项目-其他50元,美甲类-其他20元",
				inRow(phone, "订单号:" + id, R.string.order_service_text));
	}

	@Test
	public void myServiceRecordsMoveAsTheButtonsAskAndTakeAComment() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		// salonSets runs only between the two orders, so only the first one is expected as 已付款
		// while the later one stays unpaid.
		String paid = "订单号:" + order(phone, "1010");
		Phone.salonSets(account, "consumed", 1);
		String unpaid = "订单号:" + order(phone, "1010");
		openRecords(phone);
		assertEquals("已付款", inRow(phone, paid, STATE));
		tapInRow(phone, unpaid, "去支付");
		phone.tapInDialog("支付宝支付");
		// substring(4) drops the four characters "订单号:" from the row label, leaving the id that
		// the payment screen prints after "f".
		assertTrue(phone.screenText().startsWith("订单号：f" + unpaid.substring(4) + "\n商品：消费单Sam\n描述：一般项目-高级发型师,洗剪吹\n价格：180.0\n"));
		phone.tapText("确认支付");
		assertEquals("待付款", inRow(phone, unpaid, STATE));
		tapInRow(phone, unpaid, "取消");
		assertEquals("提示\n确定取消订单吗？\n确定\n取消", phone.dialog());
		phone.tapInDialog("确定");
		assertEquals("已取消", inRow(phone, unpaid, STATE));
		// Once cancelled, an order offers neither 取消 nor 去支付, only 删除.
		assertTrue(Phone.find(phone.row(unpaid), "取消") == null && Phone.find(phone.row(unpaid), "去支付") == null);
		tapInRow(phone, unpaid, "删除");
		phone.tapInDialog("确定");
		assertFalse(phone.screenText().contains(unpaid));
		// A paid order offers 退款, which moves it to 退款中.
		tapInRow(phone, paid, "退款");
		assertEquals("退款中", inRow(phone, paid, STATE));
		phone.back();
		phone.back();
		// A third order is marked the same way so that it offers 完成 and, after that, 评论.
		String done = "订单号:" + order(phone, "1010");
		Phone.salonSets(account, "consumed", 1);
		openRecords(phone);
		tapInRow(phone, done, "完成");
		assertEquals("已完成", inRow(phone, done, STATE));
		tapInRow(phone, done, "评论");
		phone.top(PingLun_ItemActivity.class);
		// The rating is set on the RatingBar directly on the next line rather than by a tap.
		phone.type(R.string.comment_content, "剪得 很好");
		((RatingBar) phone.view(R.string.comment_rating)).setRating(5);
		phone.tapText("提交评论");
		phone.top(SelfCenter_ConsumedActivity.class);
		// After the comment is submitted, the row replaces 评论 with 查看评论.
		assertNull(Phone.find(phone.row(done), "评论"));
		tapInRow(phone, done, "查看评论");
		phone.top(PingLun_ShowActivity.class);
		assertEquals("剪得 很好", phone.text(R.string.comment_content));
		assertEquals(5f, ((RatingBar) phone.view(R.string.comment_rating)).getRating(), 0);
		phone.back();
		phone.back();
		phone.back();
		// The new comment must also be listed on Sam's designer page, so comments reach the
		// designer as well as the record.
		phone.tapText("悦人物");
		phone.tapItem(OTHERS, "Sam");
		phone.tapText("评论");
		String screen = phone.screenText();
		assertTrue(screen, screen.contains("剪得 很好"));
	}

	@Test
	public void bookedAndOffDutySlotsAreRefused() throws Exception {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		openTime(phone, OTHERS, "Kevin", 2);
		// Both counters start at tomorrow. sunday finds the next Sunday and weekday the next
		// Monday to Friday; if today is Friday, sunday = 2 and weekday = 3 (Monday).
		int sunday = 1, weekday = 1;
		while (LocalDate.now().plusDays(sunday).getDayOfWeek() != DayOfWeek.SUNDAY)
			sunday++;
		while (LocalDate.now().plusDays(weekday).getDayOfWeek().getValue() > 5)
			weekday++;
		// Kevin is off duty all Sunday, and on weekdays rows 8–9 are unavailable.
		assertEquals("------------------------", column(phone, sunday));
		assertEquals("oooooooo--oooooooooooooo", column(phone, weekday));
		// Row 8 itself is unavailable and gives no selection. A start at row 6 with the 1.5h item
		// would cover rows 6–8, runs into row 8 and is refused with a toast, leaving the column
		// unchanged.
		tapCell(phone, 8, weekday);
		tapCell(phone, 6, weekday);
		assertEquals("设计师在该时间段已被预约或者已下班", phone.toast());
		assertEquals("oooooooo--oooooooooooooo", column(phone, weekday));
		phone.tapText("确定");
		assertEquals("提示\n请先选择时间\n确定", phone.dialog());
		phone.tapInDialog("确定");
		for (int i = 0; i < 4; i++)
			phone.back();
		// The test expects StartTime 3 with Length 2 on day 3 to show as rows 2 and 3 in the grid.
		otherCustomerBooks(3, 3, 2);
		openTime(phone, OTHERS, "Sam", 2);
		assertEquals("oo--oooooooooooooooooooo", column(phone, 3));
		// Clearing toasts first lets assertNull prove that tapping a booked cell itself stays
		// silent.
		ShadowToast.reset();
		tapCell(phone, 2, 3);
		assertNull(phone.toast());
		// A start at row 0 would run three rows into the booked row 2, so it is refused.
		tapCell(phone, 0, 3);
		assertEquals("设计师在该时间段已被预约或者已下班", phone.toast());
		// Row 4 starts a free three-row block, rows 4–6.
		tapCell(phone, 4, 3);
		assertEquals("oo--xxxooooooooooooooooo", column(phone, 3));
		phone.tapText("确定");
		// This books StartTime 6 (row 5) after the grid was read, so the chosen block now overlaps
		// it, and only the server's answer to 确定预约 can refuse it.
		otherCustomerBooks(3, 6, 1);
		phone.tapText("确定预约");
		assertEquals("提示\n该时段已被预约\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.top(YuYueActivity.class);
		for (int i = 0; i < 3; i++)
			phone.back();
		phone.tap(Phone.TABS[2]);
		// No 待服务 entry shows that the refused booking created nothing.
		assertFalse(phone.screenText().contains("待服务"));
	}

	@Test
	public void aCommentWithEmptyTextIsRefused() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		String done = "订单号:" + order(phone, "1001");
		// A count of 3 puts the order straight into a state whose row offers 评论.
		Phone.salonSets(account, "consumed", 3);
		openRecords(phone);
		tapInRow(phone, done, "评论");
		phone.tapText("提交评论");
		assertEquals("提示\n评论不允许为空\n确定", phone.dialog());
		phone.tapInDialog("确定");
		// Whitespace-only text is refused with a different message than empty text, so the two
		// checks are separate.
		phone.type(R.string.comment_content, "   ");
		phone.tapText("提交评论");
		assertEquals("提示\n评论内容不能为空\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.back();
		phone.back();
		phone.tapText("消费单");
		View row = phone.row(done);
		assertTrue(Phone.find(row, "评论") != null && Phone.find(row, "查看评论") == null);
	}

	@Test
	public void aRefusalFromTheServerShowsItsReasonAndChangesNothing() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		phone.tapText("服务项目");
		phone.type(SERIAL, "9999");
		phone.tapItem(GRID, "一般项目");
		phone.tapText("洗剪吹 180元");
		phone.tapText("确定");
		phone.tapText("提交并支付");
		assertEquals("提示\n设计师编号不存在\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.top(FuWuXiangMuListActivity.class);
		phone.back();
		String id = "订单号:" + order(phone, "1010");
		openRecords(phone);
		// The refused order was not created: only the later 1010 order is listed.
		assertEquals(1, ((AdapterView<?>) phone.view(R.string.record_list)).getCount());
		// The state changes after the list was loaded, so the row still shows 待付款, the server
		// refuses the cancel, and only reopening 消费单 shows 已付款.
		Phone.salonSets(account, "consumed", 1);
		tapInRow(phone, id, "取消");
		phone.tapInDialog("确定");
		assertEquals("提示\n该订单不能取消\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.top(SelfCenter_ConsumedActivity.class);
		assertEquals("待付款", inRow(phone, id, STATE));
		phone.back();
		phone.tapText("消费单");
		assertEquals("已付款", inRow(phone, id, STATE));
	}

	/** From the home tab: 悦人物, the designer in that grid, 预约, the service items by position, 预约时间. */
	private static void openTime(Phone phone, int grid, String designer, int... items) {
		// Every route starts from the home tab, so a caller may be on any tab of the main screen.
		phone.tap(Phone.TABS[0]);
		phone.tapText("悦人物");
		phone.tapItem(grid, designer);
		phone.tapText("预约");
		phone.tapText("预约项目");
		// Each position is picked and confirmed in turn, so the booked length is the sum of the
		// picked items.
		for (int i : items) {
			phone.tapItem(GRID, i);
			phone.tapText("预约此项目");
		}
		phone.tapText("确定");
		phone.tapText("预约时间");
		phone.top(YuYueTimeActivity.class);
	}

	/** Books the designer (of the full list) for the first service item at a start cell. */
	private static void book(Phone phone, String designer, int row, int day) {
		// Only item 0 (0.5h) is booked, so each call takes one half-hour cell.
		openTime(phone, OTHERS, designer, 0);
		tapCell(phone, row, day);
		phone.tapText("确定");
		phone.tapText("确定预约");
		phone.top(MainActivity.class);
	}

	/** From the home tab: a service order for 高级发型师 洗剪吹 with the designer's number, left unpaid; its id. */
	private static String order(Phone phone, String serial) {
		phone.tap(Phone.TABS[0]);
		phone.tapText("服务项目");
		phone.type(SERIAL, serial);
		phone.tapItem(GRID, "一般项目");
		phone.tapText("洗剪吹 180元");
		phone.tapText("确定");
		phone.tapText("提交并支付");
		// The screen text must be read before 确认支付, while the payment screen still shows the id.
		String screen = phone.screenText();
		phone.tapText("确认支付");
		phone.back();
		// Same cut as in the tests: five characters off the front, up to the first newline.
		return screen.substring(5, screen.indexOf('\n'));
	}

	private static void openRecords(Phone phone) {
		phone.tap(Phone.TABS[0]);
		phone.tapText("我的");
		phone.tapText("消费单");
		phone.top(SelfCenter_ConsumedActivity.class);
	}

	/** Another customer books Sam from his own phone, for the first service item. */
	private static void otherCustomerBooks(int day, int start, int length) throws Exception {
		String account = Phone.newAccount();
		// Logs in over plain HTTP as a second, fresh account, apart from the phone's own session.
		HttpURLConnection login = (HttpURLConnection) new URL(CONST.baseUrl + "user/login?Account=" + account + "&PassWord=123456").openConnection();
		// Only the name=value part before the first ';' is sent back as the cookie; the login body
		// is then read closed.
		String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
		login.getInputStream().close();
		// The booking request carries the session cookie, and the reply must report "code":1 or
		// the setup fails.
		HttpURLConnection book = (HttpURLConnection) new URL(CONST.baseUrl + "user/newreserveorder?ServiceId[]=1&DesignerId=10&Day=" + day
				+ "&StartTime=" + start + "&Length=" + length).openConnection();
		book.setRequestProperty("Cookie", cookie);
		String reply = new String(book.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(reply, reply.contains("\"code\":1"));
	}

	/** The time grid's column for a day (1 = tomorrow), a letter a half hour: o free, x chosen, - booked or off duty. */
	private static String column(Phone phone, int day) {
		GridView grid = (GridView) phone.view(R.string.time_slot_grid);
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row < 24; row++) {
			// The grid has 7 columns, one per day starting tomorrow, and 24 half-hour rows.
			// getChildAt counts only laid-out children, so the first visible position is
			// subtracted; row 2 of day 2 is index 2 × 7 + 1 = 15.
			Drawable bg = grid.getChildAt(row * 7 + day - 1 - grid.getFirstVisiblePosition())
					.findViewById(R.string.time_slot_fill).getBackground();
			// Any unknown background becomes '?', so an unexpected cell state shows in the failing
			// string.
			sb.append(is(phone, bg, R.drawable.whitebutton) ? 'o' : is(phone, bg, R.color.orangebutton1) ? 'x'
					: is(phone, bg, R.drawable.slot_unavailable_bg) ? '-' : '?');
		}
		return sb.toString();
	}

	private static boolean is(Phone phone, Drawable bg, int id) {
		// Compares ConstantState rather than the Drawable objects, because every getDrawable call
		// returns a new Drawable.
		return bg.getConstantState() == phone.top().getDrawable(id).getConstantState();
	}

	private static void tapCell(Phone phone, int row, int day) {
		// Same row × 7 + day − 1 index as column, for example row 4 of day 3 is 30.
		phone.tapItem(R.string.time_slot_grid, row * 7 + day - 1);
	}

	private static String day(int day, String pattern) {
		// The 24L keeps the millisecond product in long arithmetic; the date is formatted in the
		// default time zone.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + day * 24L * 60 * 60 * 1000));
	}

	/** The text of a view in the list row that shows this label. */
	private static String inRow(Phone phone, String label, int id) {
		return ((TextView) phone.row(label).findViewById(id)).getText().toString();
	}

	private static void tapInRow(Phone phone, String label, String button) {
		View b = Phone.find(phone.row(label), button);
		// The failure message includes the visible screen text, to show what the row offered
		// instead.
		if (b == null)
			throw new AssertionError("no '" + button + "' by '" + label + "'\n" + phone.screenText());
		phone.tap(b);
	}
}
