/*
 * Tests the settings request that MainActivity starts. Each test writes a JSON file, serves it
 * from a local HTTP server, points Constants.server at it, starts the launcher and waits for the
 * request. Then it checks the Constants and the dialogs shown. Constants are static, so setUp sets
 * known values first, which makes an untouched field detectable. tearDown stops the server.
 */
package com.garridex.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import appserver.AppServer;
import com.garridex.setup.Constants;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 and 8: the settings that setup.Server fetches at start from the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	HttpServer appServer;
	Path settings;

	@Before
	public void setUp() throws Exception {
		Carriage.reset();
		settings = tmp.newFile("settings.json").toPath();
		// Port 0 lets the system pick a free port, and the actual port is read back below.
		appServer = AppServer.start(0, settings);
		// The local server answers only GET /app.php with the file, so this base decides whether
		// the request hits that path or gets 404.
		Constants.server = "http://127.0.0.1:" + appServer.getAddress().getPort() + "/";
		Constants.more_link = "before";
		Constants.show_cookie_dialog = 0;
		Constants.cookie_learn_more_button_show = 1;
		Constants.banner = "before";
	}

	@After
	public void tearDown() {
		appServer.stop(0);
	}

	/** Starts the app with this settings file behind the stand-in and waits for the request. */
	MainActivity startWith(String json) throws Exception {
		// Single quotes become double quotes so the JSON can be written without escapes. A value
		// must therefore contain no apostrophe.
		Files.write(settings, json.replace('\'', '"').getBytes());
		return MainActivityTest.start();
	}

	@Test
	public void settingsLandInConstantsAndANewerVersionOffersTheUpdate() throws Exception {
		// Version 2 is taken as newer than the app, while version 1 counts as the same.
		MainActivity main = startWith("{'version':2,'more_link':'market://more','show_cookie_dialog':1,"
				+ "'cookie_message':'We use cookies.','cookie_link':'http://policy.test/','cookie_learn_more_button_show':0,"
				+ "'exit':'bye','interstitial':'int','show_interstitial':1,'banner':'b1','banner_fallback':'b2'}");
		assertEquals("market://more", Constants.more_link);
		assertEquals(1, Constants.show_cookie_dialog);
		assertEquals("We use cookies.", Constants.cookie_message);
		assertEquals("http://policy.test/", Constants.cookie_link);
		assertEquals(0, Constants.cookie_learn_more_button_show);
		assertEquals("bye", Constants.exit);
		assertEquals("int", Constants.interstitial);
		assertEquals(1, Constants.show_interstitial);
		assertEquals("b1", Constants.banner);
		assertEquals("b2", Constants.banner_fallback);

		// The cookie notice is on here too, yet the update dialog is the latest, so it is shown
		// after the notice.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New update available", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.garridex.photosketch"), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void sameVersionWithTheCookieNoticeOffShowsNothing() throws Exception {
		startWith("{'version':1,'more_link':'market://more','show_cookie_dialog':0}");
		assertEquals("market://more", Constants.more_link);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anAnswerOtherThan200ChangesNothing() throws Exception {
		// The extra segment makes the request miss /app.php. The 404 must leave every Constant and
		// dialog untouched.
		Constants.server += "missing/";
		startWith("{'version':2,'more_link':'market://more','show_cookie_dialog':1}");
		assertEquals("before", Constants.more_link);
		assertEquals(0, Constants.show_cookie_dialog);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cookieNoticeShowsTheMessageAndLearnMoreOpensTheLink() throws Exception {
		MainActivity main = startWith("{'version':1,'show_cookie_dialog':1,'cookie_message':'We use cookies.',"
				+ "'cookie_link':'http://policy.test/','cookie_learn_more_button_show':1}");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("We use cookies.", shadowOf(notice).getMessage().toString());
		// The neutral button is Learn more, present because its flag is 1.
		notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://policy.test/"), view.getData());
	}
}
