package com.garridex.photosketch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Test photos and the wait for the app's AsyncTasks. */
class Photos {

	/** A textured picture: a smooth one makes the DoG filter divide by zero. */
	static Bitmap textured(int width, int height) {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = 0xff000000 | ((x * 255 / width) << 16)
						| ((((x / 8) + (y / 8)) % 2 == 0 ? 200 : 60) << 8) | (y * 255 / height);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	static String jpeg(File dir, String name, int width, int height) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			textured(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file.getPath();
	}

	/** Waits for a task's background work, then runs its onPostExecute on the main looper. */
	static void finish(AsyncTask<?, ?, ?> task) throws Exception {
		task.get(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
