package com.ralsalor.hairdress_user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdress.tools.HttpTools;
import com.ralsalor.hairdress_user.activity.LoginActivity;
import com.ralsalor.hairdress_user.tab.MainVIPTab;

import salon.SalonServer;

/**
 * Plays the phone's part for the app under Robolectric, and no more: it starts the salon server's stand-in
 * on a free localhost port and points the app at it, launches the launcher activity from the manifest,
 * creates each activity the app starts from its intent, hands results back through onActivityResult when
 * an activity finishes, runs the main looper and waits for the app's worker threads.
 */
public class Phone {
	public static final String PACKAGE = "com.ralsalor.hairdressing_user";
	public static SalonServer server;
	public static int port;

	/** One running activity, with the intent and request code it was started by. */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Intent request;
		int requestCode;
		Screen caller;
		boolean resumed = true;
	}

	/** MainActivity's five tabs: home, cart, reservations, VIP, more. */
	public static final int[] TABS = { R.string.tab_button_1, R.string.tab_button_2,
			R.string.tab_button_3, R.string.tab_button_4,
			R.string.tab_button_5 };
	private static int accounts;

	private final List<Screen> stack = new ArrayList<Screen>();
	/** Intents for other apps (browser, gallery, dialer): the phone records them and starts nothing. */
	public final List<ShadowActivity.IntentForResult> outside = new ArrayList<ShadowActivity.IntentForResult>();
	private static final Map<Thread, Long> workers = new HashMap<Thread, Long>();

	/**
	 * A phone just switched on: the server is up, and the app's process starts afresh, holding neither the
	 * session nor the VIP tier chosen in an earlier run (static state that Robolectric keeps between tests).
	 */
	public Phone() {
		startServer();
		HttpTools.ClearSession();
		MainVIPTab.flag = 0;
	}

	static synchronized void startServer() {
		if (server == null) {
			server = new SalonServer(new File("stubs/salon/catalogue.json"));
			port = server.start(0);
			System.setProperty("hairdress.baseUrl", "http://127.0.0.1:" + port + "/");
			System.setProperty("hairdress.imgUrl", "http://127.0.0.1:" + port + "/");
		}
	}

	/** Starts the app as the launcher would. */
	public Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		start(new ShadowActivity.IntentForResult(intent, -1, null));
		settle();
		return top();
	}

	/** A new account on the salon's server, with the password 123456 (the test's set-up, not a job). */
	public static String newAccount() {
		String account = String.format("1390%07d", ++accounts);
		String reply = HttpTools.getResponseContext(CONST.baseUrl + "user/register?Account=" + account + "&PassWord=123456");
		if (!reply.contains("\"code\":1"))
			throw new AssertionError(reply);
		return account;
	}

	/**
	 * Moves the newest order in one of the account's lists ("shopOrders" or "consumed") to a state, as
	 * the salon does after a payment or a delivery outside the app. Tests only: nothing in the app or its
	 * stand-ins marks an order paid.
	 */
	@SuppressWarnings("unchecked")
	public static void salonSets(String account, String list, int stateFlag) {
		try {
			Field users = SalonServer.class.getDeclaredField("users");
			Field states = SalonServer.class.getDeclaredField(list.equals("shopOrders") ? "SHOP_STATE" : "ITEM_STATE");
			users.setAccessible(true);
			states.setAccessible(true);
			synchronized (server) {
				Object user = ((Map<String, Object>) users.get(server)).get(account);
				Field orders = user.getClass().getDeclaredField(list);
				orders.setAccessible(true);
				org.json.JSONObject order = ((List<org.json.JSONObject>) orders.get(user)).get(0);
				order.put("stateFlag", stateFlag).put("state", ((String[]) states.get(null))[stateFlag]);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in from the More tab's login button, as a user does, and goes back to the home tab. */
	public void login(String account, String password) {
		tap(TABS[4]);
		tapText("登录");
		signIn(account, password);
		tap(TABS[0]);
	}

	/** Fills in and sends the login screen in front. */
	public void signIn(String account, String password) {
		top(LoginActivity.class);
		type(R.string.phone_input, account);
		type(R.string.password_input, password);
		tapText("登陆");
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> cls) {
		Activity a = top();
		if (!cls.isInstance(a))
			throw new AssertionError("on screen: " + (a == null ? "nothing" : a.getClass().getSimpleName()) + ", expected "
					+ cls.getSimpleName() + "\n" + screenText());
		return (T) a;
	}

	/** Runs everything the app has to do until nothing moves any more. */
	public void settle() {
		for (int quiet = 0; quiet < 2;) {
			boolean moved = false;
			shadowOf(Looper.getMainLooper()).idle();
			moved |= waitWorkers();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
				start(next);
				moved = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity.isFinishing()) {
					finish(stack.get(i));
					moved = true;
					break;
				}
			}
			quiet = moved ? 0 : quiet + 1;
		}
	}

	/** Joins the app's worker threads; one still running after two seconds (a countdown) is left alone. */
	private boolean waitWorkers() {
		boolean any = false;
		workers.keySet().removeIf(t -> !t.isAlive());
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!t.getName().matches("Thread-\\d+") || !t.isAlive())
				continue;
			Long seen = workers.get(t);
			if (seen == null)
				workers.put(t, seen = System.currentTimeMillis());
			long left = seen + 2000 - System.currentTimeMillis();
			if (left <= 0)
				continue;
			try {
				t.join(left);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			any = true;
		}
		return any;
	}

	private void start(ShadowActivity.IntentForResult started) {
		Intent intent = started.intent;
		Class<? extends Activity> cls = null;
		if (intent.getComponent() != null) {
			try {
				cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				cls = null;
			}
		}
		if (cls == null) {
			outside.add(started);
			return;
		}
		Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (caller != null && caller.resumed && !caller.activity.isFinishing()) {
			caller.controller.pause().stop();
			caller.resumed = false;
		}
		Screen s = new Screen();
		s.request = intent;
		s.requestCode = started.requestCode;
		s.caller = caller;
		stack.add(s);
		s.controller = Robolectric.buildActivity(cls, intent);
		s.activity = s.controller.get();
		s.controller.setup();
	}

	private void finish(Screen s) {
		boolean wasTop = top() == s.activity;
		stack.remove(s);
		if (s.resumed)
			s.controller.pause();
		Screen below = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
		if (below != null && !below.resumed)
			below.controller.restart();
		if (s.requestCode >= 0 && s.caller != null && stack.contains(s.caller)) {
			ShadowActivity done = shadowOf(s.activity);
			shadowOf(s.caller.activity).receiveResult(s.request, done.getResultCode(), done.getResultIntent());
		}
		if (below != null && !below.resumed) {
			below.controller.resume();
			below.resumed = true;
		}
		if (s.resumed)
			s.controller.stop();
		s.controller.destroy();
		s.resumed = false;
	}

	/** Turns the phone: the top screen is destroyed and made again from its saved state. */
	public void rotate() {
		Screen s = stack.get(stack.size() - 1);
		s.controller.recreate();
		s.activity = s.controller.get();
		settle();
	}

	/** The user answers an outside app (the gallery, say) with this result. */
	public void answer(ShadowActivity.IntentForResult asked, int resultCode, Intent data) {
		Screen caller = stack.get(stack.size() - 1);
		shadowOf(caller.activity).receiveResult(asked.intent, resultCode, data);
		settle();
	}

	public View view(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.findViewById(id) : null;
		if (v == null)
			v = top().findViewById(id);
		if (v == null)
			throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceName(id)
					+ " on " + top().getClass().getSimpleName() + "\n" + screenText());
		return v;
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** Taps a view on the screen (or on the dialog in front of it). */
	public void tap(int id) {
		tap(view(id));
	}

	public void tap(View v) {
		if (!v.performClick())
			throw new AssertionError("nothing happens on tapping " + v);
		settle();
	}

	/** The back key. */
	public void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Title and message of the dialog in front, or null. */
	public String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return null;
		StringBuilder sb = new StringBuilder();
		texts(d.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	/** Taps the view in the dialog in front that shows this text. */
	public void tapInDialog(String label) {
		View v = pressed(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		if (v == null)
			throw new AssertionError("no '" + label + "' in dialog: " + dialog());
		tap(v);
	}

	/**
	 * Taps the visible view on the screen that shows this text or, where the text itself is not clickable, the
	 * row it stands in (the nearest clickable view around it), as a user taps on a row's text. Texts with nothing
	 * clickable around them, such as titles, are passed over.
	 */
	public void tapText(String label) {
		View v = pressed(top().getWindow().getDecorView(), label);
		if (v == null)
			throw new AssertionError("no '" + label + "' on screen:\n" + screenText());
		tap(v);
	}

	/** The nearest clickable view around the first visible text under v that shows this label and has one. */
	private static View pressed(View v, String label) {
		return clickable(first(v, c -> shows(c, label) && clickable(c) != null));
	}

	private static View clickable(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null)
			if (c.isClickable())
				return c;
		return null;
	}

	private static boolean shows(View v, String label) {
		return v instanceof TextView && label.equals(((TextView) v).getText().toString());
	}

	/** The first visible view under v, depth first, that passes the test, or null. */
	private static View first(View v, Predicate<View> test) {
		if (!v.isShown())
			return null;
		if (test.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = first(((ViewGroup) v).getChildAt(i), test);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The first visible TextView under root that shows this text, or null. */
	public static View find(View root, String label) {
		return first(root, v -> shows(v, label));
	}

	/** The entry of a list or grid under root (the list itself, or a whole screen) that shows this text. */
	public static View row(View root, String label) {
		View v = find(root, label);
		if (v == null) {
			StringBuilder sb = new StringBuilder();
			texts(root, sb);
			throw new AssertionError("no row '" + label + "' in:\n" + sb);
		}
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		return v;
	}

	/** The entry of a list or grid on the screen that shows this text. */
	public View row(String label) {
		return row(top().getWindow().getDecorView(), label);
	}

	/** Taps the entry at this position of the list or grid shown on the screen under this id. */
	public void tapItem(int listId, int position) {
		AdapterView<?> list = list(listId);
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		if (v == null)
			throw new AssertionError("no item " + position + " in\n" + screenText());
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Taps the entry of the list or grid shown under this id that shows this text, scrolling to either end to find it. */
	public void tapItem(int listId, String label) {
		AdapterView<?> list = list(listId);
		for (int end = 0; find(list, label) == null && end < 2; end++) {
			list.setSelection(end == 0 ? list.getCount() - 1 : 0);
			settle();
		}
		View v = row(list, label);
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		settle();
	}

	private AdapterView<?> list(int id) {
		View v = first(top().getWindow().getDecorView(), c -> c.getId() == id);
		if (v == null)
			throw new AssertionError("no list " + RuntimeEnvironment.getApplication().getResources().getResourceName(id)
					+ " on " + top().getClass().getSimpleName() + "\n" + screenText());
		return (AdapterView<?>) v;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts the user sees on the screen, one a line. */
	public String screenText() {
		StringBuilder sb = new StringBuilder();
		if (top() != null)
			texts(top().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
