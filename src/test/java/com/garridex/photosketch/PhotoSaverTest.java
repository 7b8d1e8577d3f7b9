/*
 * Tests the Save and Share menu items of EffectScene after one effect has run. Both items run
 * scene.saver, and the test waits for it. Save writes Carriage.name plus .jpg and share writes a
 * fixed cache name, both in the PhotoSketch folder on external storage. A failed write must show
 * the error toast.
 */
package com.garridex.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: Save and Share from the effect screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSaverTest {

	EffectScene scene;
	File folder;

	@Before
	public void setUp() throws Exception {
		Carriage.reset();
		Carriage.image_path = Photos.jpeg(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg", 200, 150);
		scene = EffectSceneTest.start();
		// An effect runs first, so Carriage.finalBitmap holds a processed picture for the menu
		// actions to write.
		scene.findViewById(R.id.effect17).performClick();
		Photos.finish(scene.effect);
		// The folder both actions write into.
		folder = new File(Environment.getExternalStorageDirectory(), "PhotoSketch");
	}

	static BitmapFactory.Options bounds(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only size and MIME type, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		return options;
	}

	/** The largest step between neighbouring pixels of a row: a blur lowers it. */
	static int sharpest(Bitmap bitmap) {
		int most = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 1; x < bitmap.getWidth(); x++) {
				// Only the red channel is checked. For example, a row with reds 10, 200, 190 gives
				// 190.
				most = Math.max(most, Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x - 1, y))));
			}
		}
		return most;
	}

	@Test
	public void saveWritesADoubleSizeJpeg() throws Exception {
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(scene).clickMenuItem(R.id.action_save));
		Photos.finish(scene.saver);
		File saved = new File(folder, Carriage.name + ".jpg");
		BitmapFactory.Options options = bounds(saved);
		// The 200 x 150 photo is written at double size.
		assertEquals(400, options.outWidth);
		assertEquals(300, options.outHeight);
		assertEquals("image/jpeg", options.outMimeType);
		Bitmap doubled = Bitmap.createScaledBitmap(Carriage.finalBitmap, 400, 300, true);
		// The reference is only scaled. The saved file must be at least 10% less sharp, so the
		// save does more than scale and compress.
		assertTrue(sharpest(BitmapFactory.decodeFile(saved.getPath())) < sharpest(doubled) * 0.9);
		assertEquals("Photo saved to sdcard to PhotoSketch folder.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWriteThatFailsShowsTheError() throws Exception {
		folder.delete();
		// A plain file takes the folder's place, so the save cannot write its picture into it.
		assertTrue(folder.createNewFile());
		shadowOf(scene).clickMenuItem(R.id.action_save);
		Photos.finish(scene.saver);
		assertEquals("Error. Please try again.", ShadowToast.getTextOfLatestToast());

		// A full disk: the picture cannot be written, though the file opens.
		ShadowToast.reset();
		folder.delete();
		folder.mkdirs();
		// The cache name links to a device on which opening succeeds but every write fails for
		// lack of space.
		Files.createSymbolicLink(new File(folder, "le_img_cache.jpg").toPath(), Paths.get("/dev/full"));
		shadowOf(scene).clickMenuItem(R.id.action_share);
		Photos.finish(scene.saver);
		assertEquals("Error. Please try again.", ShadowToast.getTextOfLatestToast());
		// A failed share must not open the chooser.
		assertNull(shadowOf(scene).getNextStartedActivity());
	}

	@Test
	public void shareWritesTheCacheFileAndOffersIt() throws Exception {
		shadowOf(scene).clickMenuItem(R.id.action_share);
		Photos.finish(scene.saver);
		File cache = new File(folder, "le_img_cache.jpg");
		assertEquals(400, bounds(cache).outWidth);

		Intent chooser = shadowOf(scene).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Canonical files are compared because the stream path may reach the same file by another
		// route.
		assertEquals(cache.getCanonicalFile(), new File(stream.getPath()).getCanonicalFile());
		// A successful share shows no toast.
		assertFalse(ShadowToast.shownToastCount() > 0);
	}
}
