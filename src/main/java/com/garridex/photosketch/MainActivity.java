/*
 * Lets the user pick a photo from the gallery or take one with the camera, stores it in the static
 * Carriage fields and opens EffectScene. onCreate also starts the rating check and the settings
 * request. onActivityResult turns a gallery result into a file path read from MediaStore, and a
 * camera result into a bitmap.
 */
package com.garridex.photosketch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.garridex.setup.Server;

/**
 * The launcher: picks a photo from the gallery or the camera and opens EffectScene with it.
 */
public class MainActivity extends SherlockActivity {

	/**
	 * Request codes for startActivityForResult. onActivityResult treats any code other than
	 * GALLERY as a camera result.
	 */
	static final int GALLERY = 1;
	static final int CAMERA = 2;

	/**
	 * Kept in a field so callers can wait for the task to finish.
	 */
	Server server = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AppRater.app_launched(this);
		server = new Server(this, this, null, null);
		server.execute();
	}

	public void gallery(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
	}

	public void camera(View v) {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns before Carriage is reset, so the previous selection stays as it
		// was.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The reset runs before the assignment below, so it cannot wipe the value just picked.
		Carriage.reset();
		if (requestCode == GALLERY) {
			// The picked content Uri is turned into a file path through the DATA column of its
			// first row.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			Carriage.image_path = cursor.getString(0);
			cursor.close();
		} else {
			// A capture intent with no output Uri returns its picture as a Bitmap in the "data"
			// extra.
			Carriage.photo = (Bitmap) data.getExtras().get("data");
		}
		startActivity(new Intent(this, EffectScene.class));
	}
}
