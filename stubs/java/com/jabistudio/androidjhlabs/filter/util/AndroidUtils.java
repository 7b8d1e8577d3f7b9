// Stand-in for com.jabistudio.androidjhlabs.filter.util.AndroidUtils (no registry serves it):
// the bridge between Android bitmaps and the filters' int[] ARGB pixels.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {

	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}
