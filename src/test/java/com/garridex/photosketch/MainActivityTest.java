/*
 * Robolectric tests of the launcher. A click on a button yields the pick or capture intent. A fake
 * result fed back with receiveResult must lead to an EffectScene start, which is then run with
 * EffectSceneTest.start. The rate prompt is checked over repeated starts within one test, each on
 * a new activity, so the start count must outlive a single activity.
 */
package com.garridex.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 6: the launcher picks a photo, and the rate prompt comes from the third start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The message is used to find the rate dialog among all the dialogs a start shows, since the
	 * settings request may show others.
	 */
	static final String RATE = "If you enjoy using this app, please take a moment to rate it. Thanks for your support!";

	@Before
	public void setUp() {
		Carriage.reset();
	}

	/** Starts the launcher and waits for its request to the app server (app.server). */
	static MainActivity start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for the server task lets its onPostExecute run, so any dialogs it opens are
		// already shown.
		Photos.finish(main.server);
		return main;
	}

	/** Clicks the launcher's button at index (0 Gallery, 1 Camera) and returns its request. */
	static Intent pick(MainActivity main, int index) {
		// The first child of the content view is the inflated main layout. Button index follows
		// child order there.
		ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(index).performClick();
		// getNextStartedActivity consumes the intent, so each call returns the next one started.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void galleryPickOpensThePhotoOnTheEffectScreen() throws Exception {
		MainActivity main = start();
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Inserting a MediaStore row yields a Uri whose DATA column names a file path. The JPEG is
		// then written at that path, so the launcher's lookup reaches a real image.
		Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		Cursor row = main.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		String path = Photos.jpeg(file.getParentFile(), file.getName(), 400, 300);

		Intent request = pick(main, 0);
		assertEquals(Intent.ACTION_PICK, request.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
		// The result carries the row's Uri as its data, as a gallery picker would.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(EffectScene.class.getName(), next.getComponent().getClassName());
		assertEquals(path, Carriage.image_path);
		EffectScene scene = EffectSceneTest.start(next);
		assertEquals(400, EffectSceneTest.shown(scene).getWidth());
		assertEquals(300, EffectSceneTest.shown(scene).getHeight());
	}

	@Test
	public void cameraResultOpensTheEffectScreenAndCancelOpensNothing() throws Exception {
		MainActivity main = start();
		Intent request = pick(main, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		// A cancelled capture must start nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		Bitmap taken = Photos.textured(64, 48);
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", taken));
		// Carriage must hold the very bitmap from the extra, not a copy.
		assertSame(taken, Carriage.photo);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(EffectScene.class.getName(), next.getComponent().getClassName());
		// With no path the camera's photo is stretched to 200 x 200.
		EffectScene scene = EffectSceneTest.start(next);
		assertEquals(200, EffectSceneTest.shown(scene).getWidth());
		assertEquals(200, EffectSceneTest.shown(scene).getHeight());
	}

	/** The rate dialog among those that a start shows, or null. */
	static AlertDialog rateDialogAtStart() throws Exception {
		// Clearing the dialogs from earlier starts makes the search below see only this start's
		// dialogs.
		ShadowDialog.reset();
		start();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The cast assumes every dialog shown at start is an AlertDialog.
			if (RATE.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void rateDialogFromTheThirdStartUntilDontAskAgain() throws Exception {
		assertNull(rateDialogAtStart());
		assertNull(rateDialogAtStart());
		// The third start shows the prompt. After the negative button the fourth start shows it
		// again, after the neutral button the fifth does not.
		rateDialogAtStart().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the click handling posted to the main looper before the next start.
		shadowOf(Looper.getMainLooper()).idle();
		rateDialogAtStart().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(rateDialogAtStart());
	}

	@Test
	public void rateOpensTheStoreAndAsksNoMore() throws Exception {
		rateDialogAtStart();
		rateDialogAtStart();
		rateDialogAtStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The store intent is started from the application context, so it is read from the
		// application's shadow.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.garridex.photosketch"), market.getData());
		// After the positive button no later start shows the prompt.
		assertNull(rateDialogAtStart());
	}
}
