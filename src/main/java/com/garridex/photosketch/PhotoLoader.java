/*
 * A background task that prepares the working photo. It decodes the chosen file at a requested 200
 * by 200 and corrects its EXIF rotation, or, when no path is set, stretches the existing
 * Carriage.photo to 200 by 200. The result is stored as photo, unfiltered copy and final result,
 * its size is recorded, and eight mask drawables are loaded scaled to that size. A non-cancelable
 * progress dialog covers the work, and afterwards either the bitmap is shown or an error dialog
 * appears. Effects and saving rely on this task having finished.
 */
package com.garridex.photosketch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.widget.ImageView;

public class PhotoLoader extends AsyncTask<String, Void, String> {

	ProgressDialog progDialog;
	Bitmap bitmap;
	Context context;
	ImageView img;
	
	public PhotoLoader(Context context, ImageView img){
		this.context = context;
		this.img = img;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		// onPostExecute treats exactly "done" as success; any other value shows the error dialog.
		String response = "done";
		// The name is stamped at load time. PhotoSaver calls setName again just before saving.
		Carriage.setName();
		
		if (Carriage.image_path!=null){
			bitmap = BitmapLoad.decodeSampledBitmapFromPath(Carriage.image_path, 200, 200);
			bitmap = detectRotation(Carriage.image_path, bitmap);
			// detectRotation returns null for every orientation except 90°, 180° and 270°, so the
			// unrotated image is decoded again.
			if(bitmap==null){bitmap = BitmapLoad.decodeSampledBitmapFromPath(Carriage.image_path, 200, 200);}
		}else{
			// The aspect ratio is not kept here: a 400 by 300 photo becomes 200 by 200.
			bitmap = Bitmap.createScaledBitmap(Carriage.photo, 200, 200, true);
		}
		// All three fields refer to one bitmap object, so the unfiltered copy is not a separate
		// copy of the pixels.
		Carriage.photo = bitmap;
		Carriage.photoNoLight = bitmap;
		Carriage.finalBitmap = bitmap;
		// A null bitmap, for example when decoding fails, throws here and yields "error", and
		// loadMasks is then skipped.
		try{
			Carriage.width = bitmap.getWidth();
			Carriage.height = bitmap.getHeight();
		}catch(Exception ex){
			return "error";
		}
		// A mask failure is swallowed and the task still reports "done", so some masks may be left
		// null.
		try{
			loadMasks();
		}catch(Exception ex){}
		return response;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progDialog = new ProgressDialog(context);
		progDialog.setMessage("Loading photo...");
		progDialog.setIndeterminate(false);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.show();
	}
	
	@Override
	public void onPostExecute(String result){
		progDialog.dismiss();
		if(result.equals("done")){
			img.setImageBitmap(bitmap);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle("Some kind of error");
	        builder.setMessage("Can't load this photo. Please go back and try again or restart the app. Thank you.").setPositiveButton("OK", dialogClickListener).show();
		}
	}
	
	/**
	 * Both branches do nothing, so OK only closes the error dialog and the user stays on the
	 * screen.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            }
        }
    };
	
	// Returns the bitmap rotated per its EXIF orientation, or null if no rotation applies
	private Bitmap detectRotation(String photoPath, Bitmap b){
		// Any exception while reading EXIF leaves this null, so the caller falls back to decoding
		// again without rotation.
		Bitmap correctedBitmap = null;
		try{
			if(photoPath!=null){
			
				ExifInterface exif = new ExifInterface(photoPath);
			
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			
				// The flip and transverse cases, and any value not listed, leave the result null,
				// so those images load unrotated.
				switch(orientation){
				case ExifInterface.ORIENTATION_NORMAL: break;
				case ExifInterface.ORIENTATION_ROTATE_90: correctedBitmap = rotateImage(b, 90); break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL: break;
				case ExifInterface.ORIENTATION_ROTATE_180: correctedBitmap = rotateImage(b, 180); break;
				case ExifInterface.ORIENTATION_TRANSVERSE: break;
				case ExifInterface.ORIENTATION_ROTATE_270: correctedBitmap = rotateImage(b, 270); break;				
				}
			}
		}catch(Exception ex){}
		return correctedBitmap;
	}
	
	/**
	 * The new bitmap has width and height swapped for 90° and 270°, and source is not recycled.
	 */
	private Bitmap rotateImage(Bitmap source, float angle) {
	    Matrix matrix = new Matrix();
	    matrix.postRotate(angle);
	    Bitmap targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	    return targetBitmap;
	}
	
	/**
	 * Each drawable is decoded at its own size and then stretched to Carriage.width by
	 * Carriage.height, so the masks match the photo pixel for pixel as colorDodgeBlend requires.
	 * This must run after width and height are set.
	 */
	private void loadMasks(){
		Carriage.mask1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask1), Carriage.width, Carriage.height, true);
		Carriage.mask2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask2), Carriage.width, Carriage.height, true);
		Carriage.mask3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask3), Carriage.width, Carriage.height, true);
		Carriage.mask4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask4), Carriage.width, Carriage.height, true);
		Carriage.mask5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask5), Carriage.width, Carriage.height, true);
		Carriage.mask6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask6), Carriage.width, Carriage.height, true);
		Carriage.mask7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask7), Carriage.width, Carriage.height, true);
		Carriage.mask8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mask8), Carriage.width, Carriage.height, true);
	}
	
}
