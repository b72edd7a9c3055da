/*
 * Robolectric tests that drive the user app's account flows through Phone. They tap by visible
 * text or view id and check toasts, dialog text with lines joined by newlines, the top activity
 * and the screen text. The flows cover login, stored credentials on relaunch, expired sessions,
 * registration and reset with SMS codes, log-out, profile edits, password change and avatar
 * upload. Server state is changed or checked directly with HttpTools, whose static cookie the app
 * also uses, and through Phone.server.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.base.MyApp;
import com.ralsalor.hairdress.tools.HttpTools;
import com.ralsalor.hairdress_user.activity.ForgetPasswordActivity;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.RegirestActivity;
import com.ralsalor.hairdress_user.activity.SelfCenter_ImgActivity;
import com.ralsalor.hairdress_user.activity.SelfCentreActivity;
import com.ralsalor.hairdress_user.activity.SelfCentreUserInfoActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import salon.SalonServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private static final int PHONE = R.string.phone_input, PASSWORD = R.string.password_input,
			CODE = R.string.sms_code_input, REPASSWORD = R.string.password_again_input;
	private static int numbers;

	/**
	 * Checks the login screen's order of refusals: an empty phone first, then an empty password,
	 * then a wrong-password dialog that must be dismissed. After success MainActivity is on top,
	 * and after the rotation the VIP tab's list has three rows.
	 */
	@Test
	public void logInFromTheCartTab() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.tap(Phone.TABS[1]);
		phone.tapText("登录");
		phone.tapText("登陆");
		assertEquals("请输入手机号", phone.toast());
		phone.type(PHONE, account);
		phone.tapText("登陆");
		assertEquals("请输入密码", phone.toast());
		phone.signIn(account, "654321");
		assertEquals("提示\n密码错误\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.signIn(account, "123456");
		phone.top(MainActivity.class);
		assertShows(phone, "去结算");
		phone.rotate();
		phone.tap(Phone.TABS[3]);
		assertEquals(3, ((ListView) phone.view(R.string.vip_kind_list)).getCount());
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "安全退出");
	}

	/**
	 * Relaunching after a login must come back signed in. Once the password changes on the server,
	 * the next launch shows the refusal dialog once, and the launch after that opens signed out
	 * with no dialog, so the stored credentials are dropped along with it.
	 */
	@Test
	public void theNextStartLogsInWithTheStoredCredentialsUntilTheServerRefusesThem() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		quit(phone);
		phone.launch();
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "安全退出");
		// another client changes the password
		HttpTools.getResponseContext(CONST.baseUrl + "user/forgetpassword?Account=" + account + "&PassWord=654321");
		quit(phone);
		phone.launch();
		assertEquals("抱歉\n您的密码已经被其他客户端修改，请重新登陆\n确定", phone.dialog());
		phone.tapInDialog("确定");
		quit(phone);
		phone.launch();
		assertNull(phone.dialog());
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "登录");
	}

	/**
	 * Clears every server session twice: before opening 我的 and before buying the gold card. Each
	 * time the first tap only puts MainActivity on top, and the repeated tap reaches
	 * SelfCentreActivity or the payment activity with 金卡会员 as its des extra.
	 */
	@Test
	public void anExpiredSessionLogsInAgainFromAnActivityAndFromATab() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.tap(Phone.TABS[3]);
		phone.tapText("登录");
		phone.signIn(account, "123456");
		phone.tap(Phone.TABS[0]);
		endSessions();
		phone.tapText("我的");
		// answered -1: the app logs in again with the stored credentials, so the next tap goes through
		phone.top(MainActivity.class);
		phone.tapText("我的");
		phone.top(SelfCentreActivity.class);
		phone.back();
		endSessions();
		phone.tap(Phone.TABS[3]);
		phone.tap(R.string.vip_gold_row);
		phone.tapText("立即购买");
		phone.top(MainActivity.class);
		phone.tapText("立即购买");
		assertEquals("金卡会员", phone.top(PayDemoActivity.class).getIntent().getStringExtra("des"));
	}

	/**
	 * Runs the register screen's checks in order. A taken number is refused when asking for a
	 * code, mismatched passwords are caught before the length rule, and a wrong code is reported
	 * only once both pass. The code from the log then completes registration.
	 */
	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		Phone phone = new Phone();
		phone.launch();
		String taken = Phone.newAccount();
		phone.tap(Phone.TABS[4]);
		phone.tapText("登录");
		phone.tapText("注册");
		phone.top(RegirestActivity.class);
		phone.type(PHONE, taken);
		phone.tapText("获取验证码");
		assertEquals("提示\n该账号已经被注册，请您选择其他账户！\n确定", phone.dialog());
		phone.tapInDialog("确定");
		// Pads numbers to seven digits after 1375, so numbers 1 gives 13750000001.
		String account = String.format("1375%07d", ++numbers);
		phone.type(PHONE, account);
		phone.tapText("获取验证码");
		assertEquals("验证码已经发送", phone.toast());
		phone.type(CODE, "0000");
		phone.type(PASSWORD, "123");
		phone.type(REPASSWORD, "1234567");
		phone.tapText("完成注册");
		assertEquals("提示\n密码不相等\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.type(REPASSWORD, "123");
		phone.tapText("完成注册");
		assertEquals("提示\n密码长度小于6位\n确定", phone.dialog());
		phone.tapInDialog("确定");
		// The final server login writes & as %26, so it succeeds only if the app registered all of
		// abc&123 rather than a value cut at the &.
		phone.type(PASSWORD, "abc&123");
		phone.type(REPASSWORD, "abc&123");
		phone.tapText("完成注册");
		assertEquals("验证码错误", phone.toast());
		phone.type(CODE, smsCode(account));
		phone.tapText("完成注册");
		assertEquals("注册成功,跳转登陆页面", phone.toast());
		phone.signIn(account, "abc&123");
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "安全退出");
		assertTrue(HttpTools.getResponseContext(CONST.baseUrl + "user/login?Account=" + account + "&PassWord=abc%26123").contains("\"code\":1"));
	}

	/**
	 * After a reset, the app refuses the old password and the server accepts abc789. The
	 * server-side change to 654321 must then survive resetting a different account, showing that a
	 * reset touches only the number typed.
	 */
	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.tap(Phone.TABS[4]);
		phone.tapText("登录");
		resetPassword(phone, account);
		phone.signIn(account, "123456");
		assertEquals("提示\n密码错误\n确定", phone.dialog());
		phone.tapInDialog("确定");
		assertTrue(HttpTools.getResponseContext(CONST.baseUrl + "user/login?Account=" + account + "&PassWord=abc789").contains("\"code\":1"));
		// another client changes it again; resetting a second account leaves it alone
		HttpTools.getResponseContext(CONST.baseUrl + "user/forgetpassword?Account=" + account + "&PassWord=654321");
		resetPassword(phone, Phone.newAccount());
		phone.signIn(account, "654321");
		phone.top(MainActivity.class);
	}

	/**
	 * Starts from a screen showing 忘记密码？, fills the reset form with the logged SMS code and
	 * abc789, and expects the success toast.
	 */
	private static void resetPassword(Phone phone, String account) {
		phone.tapText("忘记密码？");
		phone.top(ForgetPasswordActivity.class);
		phone.type(PHONE, account);
		phone.tapText("获取验证码");
		phone.type(CODE, smsCode(account));
		phone.type(PASSWORD, "abc789");
		phone.type(REPASSWORD, "abc789");
		phone.tapText("确定");
		assertEquals("找回密码成功，跳转到登陆页面", phone.toast());
	}

	/**
	 * Log-out asks first, and the direct user/mine call afterwards gets code -1, so the cookie
	 * HttpTools holds no longer names a live session. The home screen's back key also asks,
	 * cancelling keeps MainActivity, and a quit and relaunch stays signed out.
	 */
	@Test
	public void logOutEndsTheSessionAndLeavingTheAppAsksFirst() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tap(Phone.TABS[4]);
		phone.tapText("安全退出");
		assertEquals("提示\n是否退出登录?\n确定\n取消", phone.dialog());
		phone.tapInDialog("确定");
		assertTrue(HttpTools.getResponseContext(CONST.baseUrl + "user/mine").contains("\"code\":-1"));
		assertShows(phone, "登录");
		phone.back();
		assertEquals("提示\n确定退出程序吗?\n确定\n取消", phone.dialog());
		phone.tapInDialog("取消");
		phone.top(MainActivity.class);
		quit(phone);
		phone.launch();
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "登录");
	}

	/**
	 * A new account shows its number as both name and phone, 0.00 as its score and 普通会员 as its
	 * level.
	 */
	@Test
	public void selfCentreShowsTheUserFromTheServer() {
		Phone phone = new Phone();
		phone.launch();
		String account = Phone.newAccount();
		phone.login(account, "123456");
		phone.tapText("我的");
		phone.top(SelfCentreActivity.class);
		assertEquals(account, phone.text(R.string.name_text));
		assertEquals(account, phone.text(R.string.my_phone_text));
		assertEquals("0.00", phone.text(R.string.my_score_text));
		assertEquals("普通会员", phone.text(R.string.vip_level_text));
	}

	/**
	 * A saved name and a chosen sex show on the info screen at once, and again after backing out
	 * twice and reopening 我的.
	 */
	@Test
	public void nameAndSexChangesShowOnReturnAndComeBackFromTheServer() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("我的");
		phone.tapText("个人信息 >");
		phone.tapText("姓名");
		phone.type(R.string.name_text, "小红");
		phone.tapText("保存");
		assertEquals("保存成功！", phone.toast());
		assertEquals("小红", phone.text(R.string.person_name_text));
		phone.tapText("性别");
		phone.tapInDialog("女");
		assertEquals("女", phone.text(R.string.user_sex_text));
		phone.back();
		phone.back();
		phone.tapText("我的");
		assertEquals("小红", phone.text(R.string.name_text));
		phone.tapText("个人信息 >");
		assertEquals("女", phone.text(R.string.user_sex_text));
	}

	/**
	 * A new password starting with _ is refused by the character rule before the old password is
	 * checked, and a wrong old password is refused next. The accepted change must reach the stored
	 * credentials, since the next launch logs in with no refusal dialog.
	 */
	@Test
	public void aPasswordChangeKeepsToTheRulesAndTheStoredCredentialsFollowIt() {
		Phone phone = new Phone();
		phone.launch();
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("我的");
		phone.tapText("个人信息 >");
		phone.tapText("修改密码");
		phone.type(R.string.old_password_edit, "123456");
		phone.type(R.string.new_password_edit, "_abc123");
		phone.type(R.string.confirm_password_edit, "_abc123");
		phone.tapText("保存");
		assertEquals("提示\n密码只能以字母数字开头，可以包含下划线\n确定", phone.dialog());
		phone.tapInDialog("确定");
		phone.type(R.string.old_password_edit, "000000");
		phone.type(R.string.new_password_edit, "abc_123");
		phone.type(R.string.confirm_password_edit, "abc_123");
		phone.tapText("保存");
		assertEquals("提示\n原密码错误\n确定", phone.dialog());
		phone.tapInDialog("确定");
		// Only the old password is retyped; the other two fields still hold abc_123.
		phone.type(R.string.old_password_edit, "123456");
		phone.tapText("保存");
		assertEquals("修改成功！", phone.toast());
		phone.back();
		phone.back();
		quit(phone);
		phone.launch();
		assertNull(phone.dialog());
		phone.tap(Phone.TABS[4]);
		assertShows(phone, "安全退出");
	}

	/**
	 * Writes PNG bytes to the cache folder as me.png and answers the app's ACTION_PICK with that
	 * file's Gallery uri, then uploads it. It then fetches CONST.imgUrl plus the image URL now in
	 * MyApp and expects the same bytes back.
	 */
	@Test
	public void aPictureFromTheGalleryIsUploadedAndComesBackFromTheServer() throws Exception {
		Phone phone = new Phone();
		phone.launch();
		byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png").toPath(), png);
		Robolectric.setupContentProvider(Gallery.class, "acc.gallery");
		phone.login(Phone.newAccount(), "123456");
		phone.tapText("我的");
		phone.tapText("个人信息 >");
		phone.tapText("头像");
		// The last intent the app started for a result must be the picker request.
		ShadowActivity.IntentForResult pick = phone.outside.get(phone.outside.size() - 1);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		phone.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://acc.gallery/me.png")));
		phone.top(SelfCenter_ImgActivity.class);
		phone.tapText("上传头像");
		assertEquals("上传成功！", phone.toast());
		phone.top(SelfCentreUserInfoActivity.class);
		phone.back();
		phone.back();
		phone.tapText("我的");
		String img = ((MyApp) phone.top().getApplication()).getMyinfo().getImgUrl();
		try (InputStream in = new URL(CONST.imgUrl + img).openStream()) {
			assertArrayEquals(png, in.readAllBytes());
		}
	}

	/** The gallery's content provider: a picture's DATA column is its file in the cache folder. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are unsupported: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void assertShows(Phone phone, String text) {
		String screen = phone.screenText();
		// Uses the whole screen text as the failure message, so a failure shows what was on
		// screen.
		assertTrue(screen, screen.contains(text));
	}

	/** The SMS the stand-in "sent" to this number. */
	private static String smsCode(String account) {
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		// Takes the newest SMSSDK log entry, checks that it names the account and returns its last
		// four characters, so the message must end with the code.
		String msg = sms.get(sms.size() - 1).msg;
		assertTrue(msg, msg.contains(account));
		return msg.substring(msg.length() - 4);
	}

	/** Leaves the app from MainActivity's back key. */
	private static void quit(Phone phone) {
		phone.back();
		phone.tapInDialog("确定");
		// No activity may remain after the exit dialog is confirmed.
		assertNull(phone.top());
	}

	/** Tests only: the salon ends every session, as when they time out on the server. */
	@SuppressWarnings("unchecked")
	private static void endSessions() {
		// Clears the private sessions map by reflection inside synchronized(Phone.server), which
		// only excludes server code that locks the same object. A renamed field fails the test
		// through AssertionError instead of skipping the clear.
		try {
			Field f = SalonServer.class.getDeclaredField("sessions");
			f.setAccessible(true);
			synchronized (Phone.server) {
				((Map<String, ?>) f.get(Phone.server)).clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
