/*
 * A background task that writes the current Carriage.finalBitmap as a JPEG into the PhotoSketch
 * folder on external storage. For a plain save it uses a timestamped file name. For sharing it
 * uses a fixed cache file, which onPostExecute then passes to a send chooser. The image is doubled
 * in size and blurred before compression, and the "ok" or "nope" result from doInBackground
 * selects the toast or the share intent.
 */
package com.garridex.photosketch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jabistudio.androidjhlabs.filter.BlurFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoSaver extends AsyncTask<String, Void, String> {

	ProgressDialog progDialog;
	Context context;
	boolean temp = false;

	public PhotoSaver(Context context, boolean temp) {
		this.context = context;
		this.temp = temp;
	}

	@Override
	protected String doInBackground(String... params) {

		boolean save = saveImage();

		return save ? "ok" : "nope";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progDialog = new ProgressDialog(context);
		progDialog.setMessage("Preparing photo...");
		progDialog.setIndeterminate(false);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.show();
	}

	@Override
	public void onPostExecute(String result) {
		progDialog.dismiss();
		if (result.equals("ok")) {
			if (!temp) {
				Toast.makeText(context,
						"Photo saved to sdcard to PhotoSketch folder.",
						Toast.LENGTH_LONG).show();
			} else {
				// The stream URI repeats the cache path that saveImage uses when temp is true, so
				// the two paths must stay identical.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file:///"
								+ Environment.getExternalStorageDirectory()
										.getPath()
								+ "/PhotoSketch/le_img_cache.jpg"));
				context.startActivity(Intent.createChooser(share, "Share Via"));
			}
		} else {
			Toast.makeText(context, "Error. Please try again.",
					Toast.LENGTH_LONG).show();
		}
	}

	public boolean saveImage() {

		// The name is refreshed right before saving, so each save gets the time stamp of the
		// moment it runs.
		Carriage.setName();

		File root = Environment.getExternalStorageDirectory();
		try {
			File dir = new File(root.getPath() + "/PhotoSketch/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception ex) {
		}

		String saveImagePath = null;
		File file = null;

		if (temp) {
			saveImagePath = root.getAbsolutePath()
					+ "/PhotoSketch/le_img_cache.jpg";
			file = new File(saveImagePath);
		} else {
			if (Carriage.name == null) {
				return false;
			}
			;
			saveImagePath = root.getAbsolutePath() + "/PhotoSketch/"
					+ Carriage.name + ".jpg";
			file = new File(saveImagePath);
		}

		// Doubling the working size turns, for example, 200 by 150 into 400 by 300, and the blur
		// below uses the same doubled dimensions.
		Bitmap saveBitmap = Bitmap.createScaledBitmap(Carriage.finalBitmap,
				Carriage.width * 2, Carriage.height * 2, true);

		// The blur runs on the pixel array of the scaled bitmap. If it throws, a fresh unblurred
		// scaled copy is used instead, so the save still goes ahead.
		try {
			BlurFilter filter = new BlurFilter();
			int result[] = filter.filter(AndroidUtils
					.bitmapToIntArray(saveBitmap), Carriage.width * 2,
					Carriage.height * 2);
			saveBitmap = Bitmap.createBitmap(result, Carriage.width * 2,
					Carriage.height * 2, Bitmap.Config.ARGB_8888);
		} catch (Exception ex) {
			saveBitmap = Bitmap.createScaledBitmap(Carriage.finalBitmap,
					Carriage.width * 2, Carriage.height * 2, true);
		}

		FileOutputStream ostream;
		// A failed compress or any I/O error returns false, which leads to the error toast. The
		// finally block closes the stream even when false is returned.
		try {
			ostream = new FileOutputStream(file);
			try {
				if (!saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)) {
					return false;
				}
			} finally {
				ostream.close();
			}
		} catch (Exception ex) {
			return false;
		}

		// The query result is only closed, and a failure here is ignored and does not change the
		// reported success.
		try {
			String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns._ID };
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.Images.ImageColumns.DATA + " like ? ",
					new String[] { "%/PhotoSketch/%" }, null);
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
		}

		return true;
	}

}
