/*
 * Holds the shared static state of the photo pipeline: the source path, the working photo, its
 * unfiltered copy, eight mask bitmaps, the result and its size. It also offers blend helpers and a
 * save routine. PhotoLoader, EffectScene and PhotoSaver read and write these fields directly, so
 * width, height and the masks must be filled before any blend or save uses them. reset releases
 * the bitmaps and clears every field.
 */
package com.garridex.photosketch;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.Date;

public class Carriage {
	public static String more_link = "market://details?id=com.le.carracing";
	public static String image_path = null;

	public static int[] src = null;
	public static Bitmap photoNoLight = null;
	public static Bitmap photo = null;
	public static Bitmap mask1 = null;
	public static Bitmap mask2 = null;
	public static Bitmap mask3 = null;
	public static Bitmap mask4 = null;
	public static Bitmap mask5 = null;
	public static Bitmap mask6 = null;
	public static Bitmap mask7 = null;
	public static Bitmap mask8 = null;
	
	public static Context context = null;
	public static String name = null;
	
	public static Bitmap finalBitmap = null;
	public static int width = 0;
	public static int height = 0;

	
	/**
	 * All recycle calls share one try block, so a null field throws and the bitmaps after it are
	 * not recycled. Every field is still set to null afterwards.
	 */
	public static void reset(){
		image_path = null;
		try{
			photo.recycle();
			photoNoLight.recycle();
			mask1.recycle();
			mask2.recycle();
			mask3.recycle();
			mask4.recycle();
			mask5.recycle();
			mask6.recycle();
			mask7.recycle();
			mask8.recycle();
			finalBitmap.recycle();
		}catch(Exception ex){}
		photo = null;
		photoNoLight = null;
		mask1 = null;
		mask2 = null;
		mask3 = null;
		mask4 = null;
		mask5 = null;
		mask6 = null;
		mask7 = null;
		mask8 = null;
		finalBitmap = null;
		image_path = null;
		name = null;
		context = null;
		src = null;
		width = 0;
		height = 0;
	}
	
	/**
	 * Works on copies: the source is copied as mutable ARGB_8888 and the layer as immutable, so
	 * neither argument changes. Pixels of both are walked in step, each channel is combined by
	 * colordodge, and alpha is forced to 255. The layer needs at least as many pixels as the
	 * source, or reading buffBlend runs out. The layer copy is recycled and the modified source
	 * copy is returned.
	 */
	public static Bitmap colorDodgeBlend(Bitmap source, Bitmap layer) {
	    Bitmap base = source.copy(Bitmap.Config.ARGB_8888, true);
	    Bitmap blend = layer.copy(Bitmap.Config.ARGB_8888, false);

	    IntBuffer buffBase = IntBuffer.allocate(base.getWidth() * base.getHeight());
	    base.copyPixelsToBuffer(buffBase);
	    buffBase.rewind();

	    IntBuffer buffBlend = IntBuffer.allocate(blend.getWidth() * blend.getHeight());
	    blend.copyPixelsToBuffer(buffBlend);
	    buffBlend.rewind();

	    IntBuffer buffOut = IntBuffer.allocate(base.getWidth() * base.getHeight());
	    buffOut.rewind();

	    while (buffOut.position() < buffOut.limit()) {
	        int filterInt = buffBlend.get();
	        int srcInt = buffBase.get();

	        int redValueFilter = Color.red(filterInt);
	        int greenValueFilter = Color.green(filterInt);
	        int blueValueFilter = Color.blue(filterInt);

	        int redValueSrc = Color.red(srcInt);
	        int greenValueSrc = Color.green(srcInt);
	        int blueValueSrc = Color.blue(srcInt);

	        int redValueFinal = colordodge(redValueFilter, redValueSrc);
	        int greenValueFinal = colordodge(greenValueFilter, greenValueSrc);
	        int blueValueFinal = colordodge(blueValueFilter, blueValueSrc);

	        int pixel = Color.argb(255, redValueFinal, greenValueFinal, blueValueFinal);

	        buffOut.put(pixel);
	    }

	    buffOut.rewind();

	    base.copyPixelsFromBuffer(buffOut);
	    blend.recycle();

	    return base;
	}
	/**
	 * in1 is the layer channel and in2 the source channel, each 0 to 255. The result is layer
	 * times 256 divided by (255 minus source), capped at 255, or 255 outright when the source is
	 * 255, which avoids dividing by zero. Example: layer 100 with source 55 gives 25600/200 = 128,
	 * and with source 155 it gives 25600/100 = 256, capped to 255.
	 */
	private static int colordodge(int in1, int in2) {
	    float image = in2;
	    float mask = in1;
	    return ((int) ((image == 255) ? image : Math.min(255, (((long) mask << 8 ) / (255 - image)))));
	}
	
	/**
	 * The canvas size comes from Carriage.width and height, not from the arguments. bmp2 is drawn
	 * over bmp1 at the origin without a paint, so only bmp2's transparent parts let bmp1 show
	 * through.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
	  Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	  Canvas canvas = new Canvas(bmOverlay);
	  canvas.drawBitmap(bmp1, new Matrix(), null);
	  canvas.drawBitmap(bmp2, new Matrix(), null);
	  return bmOverlay;
	}
	
	/**
	 * The source is drawn plain and the overlay with MULTIPLY, so each output channel is roughly
	 * the product of both divided by 255. The result can only get darker, and white in the overlay
	 * leaves the source unchanged.
	 */
	public static Bitmap bitmapMultiplyMode(Bitmap source, Bitmap overlay, int width, int height) {
		Bitmap returnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(returnBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		mCanvas.drawBitmap(source, 0, 0, null);
		mCanvas.drawBitmap(overlay, 0, 0, paint);
		paint.setXfermode(null);
		return returnBitmap;
	}
	
	public static void setName(){
		// The name has one-second resolution, so two saves within the same second share a file
		// name and the second overwrites the first.
		CharSequence n = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
		name = n.toString();
	}
	
	/**
	 * When temp is true the image goes to one fixed cache file that is overwritten each time.
	 * Otherwise it is written under the timestamp name, and false is returned if setName has not
	 * run. Any failure while writing returns false, and the media store query result is only
	 * closed.
	 */
	public static boolean saveImage(boolean temp, View content){
		File root = Environment.getExternalStorageDirectory();
		try{
			File dir = new File(root.getPath() +"/PhotoSketch/");
		    if(!dir.exists()){
		        dir.mkdirs();
		    }
		}catch(Exception ex){}
		
		String saveImagePath = null;
		File file = null;
		
		if (temp){
			saveImagePath = root.getAbsolutePath() +"/PhotoSketch/le_img_cache.jpg";
			file = new File(saveImagePath);
		}else{
			if(name==null){return false;};
			saveImagePath = root.getAbsolutePath() +"/PhotoSketch/"+name+".jpg";
		    file = new File(saveImagePath);
		}
		
		// The saved image is twice the working size, for example 200 by 150 becomes 400 by 300.
		Bitmap saveBitmap = Bitmap.createScaledBitmap(Carriage.finalBitmap, Carriage.width*2, Carriage.height*2, true);
		
		FileOutputStream ostream;
		try{
			ostream = new FileOutputStream(file);
			try{
				if(!saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)){return false;}
			}finally{
				ostream.close();
			}
			
			String[] projection = new String[]{ MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
	        Cursor cursor = Carriage.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	                          projection, 
	                          MediaStore.Images.ImageColumns.DATA + " like ? ", 
	                          new String[] {"%/PhotoSketch/%"}, 
	                          null);
	        if(cursor!=null){cursor.close();}
	        return true;
		}catch(Exception ex){ return false;}
	}
	
}
