/*
 * Robolectric tests of EffectScene: each test puts a photo path in Carriage, starts the activity
 * and waits for its load task. A click on an effect button runs scene.effect, and the test waits
 * for that task with Photos.finish before reading Carriage.finalBitmap and the ImageView. Carriage
 * is static, so setUp resets it before each test. MainActivityTest reuses start(Intent) and shown.
 */
package com.garridex.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 and 3: the effect screen loads the photo and runs each effect. */
@RunWith(RobolectricTestRunner.class)
public class EffectSceneTest {

	/**
	 * The application's cache directory. Tests write their JPEGs here, and a file with the same
	 * name overwrites the earlier one.
	 */
	File dir;

	@Before
	public void setUp() {
		Carriage.reset();
		dir = RuntimeEnvironment.getApplication().getCacheDir();
	}

	static EffectScene start() throws Exception {
		return start(new Intent());
	}

	/** Starts the effect screen with this intent and waits until the photo has loaded. */
	static EffectScene start(Intent intent) throws Exception {
		EffectScene scene = Robolectric.buildActivity(EffectScene.class, intent).setup().get();
		// setup() takes the activity through resume while the photo still loads in the background.
		// Without this wait, img could still be empty when it is read.
		Photos.finish(scene.load);
		return scene;
	}

	static Bitmap shown(EffectScene scene) {
		// Reads the bitmap the ImageView displays. The assertions compare it by identity or by
		// pixels.
		return ((BitmapDrawable) scene.img.getDrawable()).getBitmap();
	}

	@Test
	public void showsThePhotoSampledAndTurnedByItsExif() throws Exception {
		Carriage.image_path = Photos.jpeg(dir, "photo.jpg", 800, 600);
		// The copy has a known ARGB_8888 config and does not change when later starts replace the
		// shown bitmap. It is the unrotated reference.
		Bitmap plain = shown(start()).copy(Bitmap.Config.ARGB_8888, false);
		// The 800 x 600 file is shown at half size.
		assertEquals(400, plain.getWidth());
		assertEquals(300, plain.getHeight());
		assertNotNull(Carriage.mask8);
		assertEquals(400, Carriage.mask8.getWidth());

		// Each pair gives an EXIF orientation value and the clockwise turn in degrees that the
		// shown picture must have.
		int[][] turns = { { ExifInterface.ORIENTATION_ROTATE_90, 90 },
				{ ExifInterface.ORIENTATION_ROTATE_180, 180 }, { ExifInterface.ORIENTATION_ROTATE_270, 270 } };
		for (int[] turn : turns) {
			Carriage.reset();
			// The file is rewritten each round, so the tag saved in the previous round does not
			// carry over.
			Carriage.image_path = Photos.jpeg(dir, "turned.jpg", 800, 600);
			ExifInterface exif = new ExifInterface(Carriage.image_path);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + turn[0]);
			exif.saveAttributes();
			Matrix matrix = new Matrix();
			matrix.postRotate(turn[1]);
			// For 90 and 270 degrees the reference becomes 300 x 400, so sameAs also checks the
			// swapped size.
			assertTrue("" + turn[1], Bitmap.createBitmap(plain, 0, 0, 400, 300, matrix, true).sameAs(shown(start())));
		}
	}

	@Test
	public void aFileThatIsNoImageShowsTheError() throws Exception {
		// Text under a .jpg name cannot be decoded. The scene must answer with its error dialog.
		File text = new File(dir, "notes.jpg");
		try (FileWriter out = new FileWriter(text)) {
			out.write("not a picture");
		}
		Carriage.image_path = text.getPath();
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Some kind of error", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void everyEffectButtonYieldsANewPicture() throws Exception {
		Carriage.image_path = Photos.jpeg(dir, "photo.jpg", 200, 160);
		EffectScene scene = start();
		// The buttons are found as siblings of effect1, so a button added to that parent is
		// covered without changing the loop.
		ViewGroup buttons = (ViewGroup) scene.findViewById(R.id.effect1).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			// Original restores the unchanged photo, which would fail the sameAs check below.
			if (buttons.getChildAt(i).getId() == R.id.effectOriginal) {
				continue;
			}
			// Both are taken before the click, so the result can be compared with the source photo
			// and with the previous result.
			Bitmap before = Carriage.photo;
			Bitmap previous = Carriage.finalBitmap;
			buttons.getChildAt(i).performClick();
			Photos.finish(scene.effect);
			Bitmap result = Carriage.finalBitmap;
			String name = ((Button) buttons.getChildAt(i)).getText().toString();
			assertNotSame(name, previous, result);
			assertFalse(name, result.sameAs(before));
			assertSame(name, result, shown(scene));
			// (100, 80) is the centre of the 200 x 160 photo. Any effect that leaves it fully
			// transparent fails.
			assertTrue(name, Color.alpha(result.getPixel(100, 80)) > 0);
		}
	}

	@Test
	public void invertLightenDarkenAndOriginal() throws Exception {
		Carriage.image_path = Photos.jpeg(dir, "photo.jpg", 200, 160);
		EffectScene scene = start();
		Bitmap photo = Carriage.photo;

		scene.findViewById(R.id.effect11).performClick();
		Photos.finish(scene.effect);
		for (int[] p : new int[][] { { 0, 0 }, { 50, 70 }, { 199, 159 } }) {
			int in = photo.getPixel(p[0], p[1]);
			// Only the low 24 RGB bits are compared, so alpha is ignored. For example, a red of
			// 0x30 must come back as 0xcf.
			assertEquals(~in & 0xffffff, Carriage.finalBitmap.getPixel(p[0], p[1]) & 0xffffff);
		}

		scene.findViewById(R.id.lightenButton).performClick();
		Photos.finish(scene.effect);
		// Lighten replaces Carriage.photo itself, so the darken that follows starts from the
		// lightened picture.
		Bitmap lightened = Carriage.photo;
		scene.findViewById(R.id.darkenButton).performClick();
		Photos.finish(scene.effect);
		int x = 100, y = 40;
		// Darken must scale red by 0.9, within 1.5 for rounding. For example, 200 should become
		// about 180.
		assertEquals(Color.red(lightened.getPixel(x, y)) * 0.9, Color.red(Carriage.photo.getPixel(x, y)), 1.5);
		assertTrue(Color.red(lightened.getPixel(x, y)) > Color.red(photo.getPixel(x, y)));

		scene.findViewById(R.id.effectOriginal).performClick();
		// Original needs no task wait: the very object loaded at start returns at once in all
		// three places.
		assertSame(photo, Carriage.photo);
		assertSame(photo, Carriage.finalBitmap);
		assertSame(photo, shown(scene));
	}
}
