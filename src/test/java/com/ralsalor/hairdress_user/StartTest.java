/*
 * Robolectric tests that start the app as a launcher would, and check three things: the entry
 * activity, the home screen built from the test server's data, and the welcome screen's error
 * dialog when that server is stopped. Each test makes a Phone and drives the app through it. The
 * server and its port are static on Phone, so all tests share them.
 */
package com.ralsalor.hairdress_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralsalor.hairdress.base.MyApp;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherIsWelcomeUnderTheAppsOwnMyApp() {
		// The Phone is built only for what its constructor does; the instance itself is never
		// used.
		new Phone();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(Phone.PACKAGE);
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		assertTrue(welcome.getApplication() instanceof MyApp);
	}

	/** The README's start command: the app as a phone starts it, up to the home tab. */
	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		phone.launch();
		MainActivity main = phone.top(MainActivity.class);
		MyApp app = (MyApp) main.getApplication();
		assertEquals("北京", app.getCurrentCity().getName());
		assertEquals(app.getListCity().get(0), app.getCurrentCity());
		assertTrue(app.getListAdvertisement().size() >= 10);
		String screen = phone.screenText();
		System.out.println(screen);
		assertTrue(screen, screen.contains("北京"));

		// The decor view is laid out by this point, so its width and height size the bitmap;
		// createBitmap throws on a zero width or height.
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void withTheServerDownWelcomeShowsTheNetworkError() {
		Phone phone = new Phone();
		Phone.server.stop();
		try {
			phone.launch();
			phone.top(WelcomeActivity.class);
			String dialog = phone.dialog();
			assertTrue(dialog, dialog.startsWith("提示\n网络异常"));
		} finally {
			// The server is restarted on the same port in finally, so later tests that share the
			// static server still reach it after a failed assertion.
			Phone.server.start(Phone.port);
		}
	}
}
