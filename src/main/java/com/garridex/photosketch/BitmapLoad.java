package com.garridex.photosketch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a photo file scaled down by a power of two, so that it stays at least the requested
 * size. A file that is not an image gives null.
 */
public class BitmapLoad {

	public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
		// The first pass reads only the bounds.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
