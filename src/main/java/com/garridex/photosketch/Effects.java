/*
 * Renders one or more named image effects on a background thread and shows the result in an
 * ImageView, using static photo state held in Carriage. The constructor captures Carriage.photo as
 * an ARGB int array, along with Carriage.width and Carriage.height. Calling execute then runs
 * onPreExecute on the UI thread, doInBackground on a worker thread, and onPostExecute back on the
 * UI thread. Each effect method chains JH Labs filters over the int array, builds Bitmaps,
 * combines them through Carriage helpers, and leaves its output in finalBitmap. onPostExecute
 * publishes that bitmap to the view and to Carriage.finalBitmap, then drops the task's references.
 */
package com.garridex.photosketch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jabistudio.androidjhlabs.filter.BlockFilter;
import com.jabistudio.androidjhlabs.filter.ColorHalftoneFilter;
import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.CrystallizeFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.GaussianFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.HalftoneFilter;
import com.jabistudio.androidjhlabs.filter.InvertFilter;
import com.jabistudio.androidjhlabs.filter.LaplaceFilter;
import com.jabistudio.androidjhlabs.filter.OilFilter;
import com.jabistudio.androidjhlabs.filter.OpacityFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.SmearFilter;
import com.jabistudio.androidjhlabs.filter.StampFilter;
import com.jabistudio.androidjhlabs.filter.WeaveFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

/**
 * The String parameters carry effect names to doInBackground, and the String result is only a
 * completion marker; no progress values are published.
 */
public class Effects extends AsyncTask<String, Void, String> {

	/**
	 * Spinner shown for the length of a run; it is created in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	ProgressDialog progDailog;
	ImageView img;
	/**
	 * Holds the output of whichever matching effect ran last. It stays null when no name matched,
	 * and onPostExecute relies on that to decide whether anything is shown.
	 */
	Bitmap finalBitmap = null;
	Context context;
	/**
	 * Pixels of Carriage.photo captured at construction, so every effect in one run starts from
	 * the same input even if Carriage.photo is replaced meanwhile. width and height must describe
	 * this array, because Bitmap.createBitmap throws IllegalArgumentException when the array holds
	 * fewer than width*height colors; for example, 640x480 needs at least 307200 ints.
	 */
	int[] src;
	int width, height;

	/**
	 * Must be called after Carriage.photo, width and height are set. The pixel conversion happens
	 * here on the calling thread, not in the background.
	 */
	public Effects(Context mContext, ImageView imageView) {
		context = mContext;
		img = imageView;
		src = AndroidUtils.bitmapToIntArray(Carriage.photo);
		width = Carriage.width;
		height = Carriage.height;
	}

	@Override
	protected String doInBackground(String... params) {
		// The method always returns "done", whether or not any name matched.
		String response = "done";
		// Carriage.setName runs once per task, before any effect and even when no name matches.
		Carriage.setName();
		// Names are matched exactly and case-sensitively, and an unknown name is skipped silently.
		// With several names, each effect reads the same src and overwrites finalBitmap, so
		// effects do not chain and only the last match reaches the view.
		for (String param : params) {
			if (param.equals("photoSketch1")) {
				photoSketch1(src);
			} else if (param.equals("photoSketch2")) {
				photoSketch2(src);
			} else if (param.equals("photoPoster")) {
				photoPoster(src);
			} else if (param.equals("photoPoster2")) {
				photoPoster2(src);
			} else if (param.equals("photoOil")) {
				photoOil(src);
			} else if (param.equals("photoPixelize")) {
				photoPixelize(src);
			} else if (param.equals("photoGouache")) {
				photoGouache(src);
			} else if (param.equals("photoGlass")) {
				photoGlass(src);
			} else if (param.equals("photoPoster3")) {
				photoPoster3(src);
			}else if (param.equals("photoBlackWhite")) {
				photoBlackWhite(src);
			}else if (param.equals("photoInvertColors")) {
				photoInvertColors(src);
			}else if (param.equals("photoColorPoster")) {
				photoColorPoster(src);
			}
			else if (param.equals("photoColorSketch")) {
				photoColorSketch(src);
			}else if (param.equals("photoSketch3")) {
				photoSketch3(src);
			}else if (param.equals("photoSketchYellow")) {
				photoSketchYellow(src);
			}else if (param.equals("photoSketchRed")) {
				photoSketchRed(src);
			}else if (param.equals("photoGrayscale")) {
				photoGrayscale(src);
			}else if (param.equals("photoSketch4")) {
				photoSketch4(src);
			}else if (param.equals("photoSketch5")) {
				photoSketch5(src);
			}else if (param.equals("photoSketchBlue")) {
				photoSketchBlue(src);
			}else if (param.equals("photoSketchGreen")) {
				photoSketchGreen(src);
			}else if (param.equals("photoSketch6")) {
				photoSketch6(src);
			}else if (param.equals("photoSketch7")) {
				photoSketch7(src);
			}else if (param.equals("photoColorSketch2")) {
				photoColorSketch2(src);
			}else if (param.equals("photoColorSketch3")) {
				photoColorSketch3(src);
			}else if (param.equals("photoContrastLighten")) {
				// The brightness factors are fixed here: 1.2 for lighten and 0.9 for darken.
				photoContrastLighten(src,1.2f);
			}else if (param.equals("photoContrastDarken")) {
				photoContrastDarken(src,0.9f);
			}
			
			
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Any exception from recycle is swallowed, including a NullPointerException when
		// finalBitmap is still null on a fresh task, so the dialog still appears.
		try {
		 finalBitmap.recycle(); } catch(Exception e) {}
		 
		// Shows the unprocessed photo while the effect runs, replacing whatever the view held
		// before.
		img.setImageBitmap(Carriage.photo);
		progDailog = new ProgressDialog(context);
		progDailog.setMessage("Applying Effect...");
		progDailog.setIndeterminate(false);
		progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot dismiss the spinner; it goes away only in
		// onPostExecute.
		progDailog.setCancelable(false);
		progDailog.show();
	}

	@Override
	public void onPostExecute(String result) {
		// Dismissed first so the spinner goes away even when no effect produced a bitmap.
		progDailog.dismiss();
		
		if (finalBitmap != null) {
			img.setImageBitmap(finalBitmap);			
			// Carriage.finalBitmap keeps the result after reset clears this task's own field, so
			// this assignment must come before reset.
			Carriage.finalBitmap = finalBitmap;
			reset();
		}
	}

	/**
	 * Drops the references to the bitmap, pixel array, view and context so the finished task no
	 * longer holds them. Afterwards this task cannot touch the view, and an AsyncTask instance
	 * cannot be executed a second time anyway.
	 */
	public void reset() {
		finalBitmap = null;
		src = null;
		img = null;
		context = null;
	}

	/**
	 * Builds an edge layer with LaplaceFilter, then grays and inverts it so edges become dark
	 * lines on light. That layer is blended with itself twice through Carriage.bitmapMultiplyMode,
	 * passing the same bitmap as both inputs. A faint grayscale copy of the photo is then combined
	 * with it through Carriage.overlay.
	 */
	private void photoSketch1(int[] src) {
		LaplaceFilter lfilter = new LaplaceFilter();
		int[] dst = lfilter.filter(src, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);		
		

		// gfilter is reused on the original src, not on the edge result, so this layer carries the
		// photo's tones rather than its edges.
		dst = gfilter.filter(src, width, height);
		// OpacityFilter sets each pixel's alpha to the given value on a 0 to 255 scale; 30 is
		// roughly 12 percent, so this layer stays faint.
		OpacityFilter ofilter = new OpacityFilter(30);
		dst = ofilter.filter(dst, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.overlay(finalBitmap, grayBitmap);
	}

	/**
	 * Uses the same two-layer build as photoSketch1, but with EdgeFilter and without the
	 * self-blending passes.
	 */
	private void photoSketch1Original(int[] src) {
		EdgeFilter filter = new EdgeFilter();
		int[] dst = filter.filter(src, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		dst = gfilter.filter(src, width, height);
		OpacityFilter ofilter = new OpacityFilter(30);
		dst = ofilter.filter(dst, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.overlay(finalBitmap, grayBitmap);
	}

	/**
	 * Uses the same layers as photoSketch1, with EdgeFilter in place of LaplaceFilter, inversion
	 * before grayscale, and no self-blending.
	 */
	private void photoSketch2(int[] src) {
		EdgeFilter filter = new EdgeFilter();
		int[] dst = filter.filter(src, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		dst = gfilter.filter(src, width, height);
		OpacityFilter ofilter = new OpacityFilter(30);
		dst = ofilter.filter(dst, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.overlay(finalBitmap, grayBitmap);
	}

	/**
	 * Builds a textured pencil look from two layers. The grayscale photo is kept as the base. A
	 * line layer is made from that gray with LaplaceFilter, inversion, three self-blends and
	 * opacity 180. The base is first combined with Carriage.mask2, and then the line layer is laid
	 * over it.
	 */
	private void photoSketch3(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		// grayBitmap is captured before dst is reused for the edge steps, so the base keeps the
		// plain gray tones.
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(180);
		// OpacityFilter works on int arrays, so the blended bitmap is read back into pixels with
		// AndroidUtils.bitmapToIntArray and rebuilt afterwards.
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask2);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Differs from photoSketch3 in several ways: it uses EdgeFilter, a single self-blend and
	 * opacity 200. It also applies the texture Carriage.mask5 last, over the combined gray and
	 * line layers, instead of under the lines.
	 */
	private void photoSketch4(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		EdgeFilter filter = new EdgeFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(200);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		grayBitmap = Carriage.overlay(grayBitmap, finalBitmap);
		finalBitmap = Carriage.overlay(grayBitmap, Carriage.mask5);
	}

	/**
	 * Same pipeline as photoSketch3, with opacity 150 and texture Carriage.mask6.
	 */
	private void photoSketch5(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask6);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Same pipeline as photoSketch3, with opacity 160 and texture Carriage.mask5.
	 */
	private void photoSketch6(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(160);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask5);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Edge lines at opacity 100 are combined with the gray photo at opacity 40. The texture is
	 * then applied, and the line-and-gray result is laid over the textured copy once more.
	 */
	private void photoSketch7(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		EdgeFilter filter = new EdgeFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		OpacityFilter ofilter = new OpacityFilter(100);
		dst = ofilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		// The same filter object is reused, so the opacity must be changed before this second
		// call; the line layer was already built at 100.
		ofilter.setOpacity(40);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(grayBitmap), width,
				height);
		grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		finalBitmap = Carriage.overlay(finalBitmap, grayBitmap);// Normal
		// finalBitmap is read here and also used as the top layer in the next step, so these two
		// steps must stay in this order.
		grayBitmap = Carriage.overlay(finalBitmap, Carriage.mask5);// Texture
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Same pipeline as photoSketch5, with texture Carriage.mask3 instead of mask6. photoSketchRed,
	 * photoSketchBlue and photoSketchGreen repeat it with mask4, mask7 and mask8, so any change to
	 * the shared steps has to be made in all four.
	 */
	private void photoSketchYellow(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask3);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Identical to photoSketchYellow except that its texture is Carriage.mask4.
	 */
	private void photoSketchRed(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask4);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Identical to photoSketchYellow except that its texture is Carriage.mask7.
	 */
	private void photoSketchBlue(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask7);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Identical to photoSketchYellow except that its texture is Carriage.mask8.
	 */
	private void photoSketchGreen(int[] src) {
		GrayscaleFilter gfilter = new GrayscaleFilter();
		int[] dst = gfilter.filter(src, width, height);
		Bitmap grayBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		LaplaceFilter filter = new LaplaceFilter();
		dst = filter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

		grayBitmap = Carriage.overlay(grayBitmap, Carriage.mask8);
		finalBitmap = Carriage.overlay(grayBitmap, finalBitmap);
	}

	/**
	 * Takes LaplaceFilter lines from the color src before grayscale, then inverts them,
	 * self-blends them three times and sets opacity 170. The resulting lines are laid over the
	 * full-color photo.
	 */
	private void photoColorSketch(int[] src) {
		LaplaceFilter filter = new LaplaceFilter();
		int[] dst = filter.filter(src, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(170);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		// Reads Carriage.photo at run time rather than the src captured by the constructor, so a
		// photo replaced after construction shows through here.
		finalBitmap = Carriage.overlay(Carriage.photo, finalBitmap);
	}

	/**
	 * Edge lines are grayed, inverted and softened with GaussianFilter at its default settings,
	 * then self-blended once. The color photo at opacity 150 is laid over them, so color sits on
	 * top of the lines rather than under them.
	 */
	private void photoColorSketch2(int[] src) {
		EdgeFilter filter = new EdgeFilter();
		int[] dst = filter.filter(src, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		InvertFilter ifilter = new InvertFilter();
		dst = ifilter.filter(dst, width, height);
		GaussianFilter gsfilter = new GaussianFilter();
		dst = gsfilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(150);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(Carriage.photo),
				width, height);
		Bitmap opBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.overlay(finalBitmap, opBitmap);
	}

	/**
	 * DoGFilter with invert set yields dark lines on light without a separate InvertFilter. After
	 * grayscale, one self-blend and opacity 100, the lines are laid over the color photo.
	 */
	private void photoColorSketch3(int[] src) {
		DoGFilter filter = new DoGFilter();
		filter.setInvert(true);
		int[] dst = filter.filter(src, width, height);
		GrayscaleFilter gfilter = new GrayscaleFilter();
		dst = gfilter.filter(dst, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.bitmapMultiplyMode(finalBitmap, finalBitmap,
				width, height);
		OpacityFilter ofilter = new OpacityFilter(100);
		dst = ofilter.filter(AndroidUtils.bitmapToIntArray(finalBitmap), width,
				height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
		finalBitmap = Carriage.overlay(Carriage.photo, finalBitmap);
	}

	/**
	 * This and the single-filter effects below pass src through one JH Labs filter and wrap the
	 * result; any setting not made here keeps the filter's default.
	 */
	private void photoPoster(int[] src) {
		ColorHalftoneFilter filter = new ColorHalftoneFilter();
		// Dots use a radius of 2 instead of the filter default.
		filter.setdotRadius(2f);
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoPoster2(int[] src) {
		WeaveFilter filter = new WeaveFilter();
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoPoster3(int[] src) {
		PosterizeFilter filter = new PosterizeFilter();
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoOil(int[] src) {
		OilFilter filter = new OilFilter();
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoPixelize(int[] src) {
		BlockFilter filter = new BlockFilter();
		// Each 20 by 20 block is filled with one color, so a 640x480 photo becomes a grid of 32 by
		// 24 blocks.
		filter.setBlockSize(20);
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoGouache(int[] src) {
		SmearFilter filter = new SmearFilter();
		filter.setShape(2);
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}

	private void photoGlass(int[] src) {
		CrystallizeFilter cfilter = new CrystallizeFilter();
		// Crystal cells use a scale of 40 instead of the filter default.
		cfilter.setScale(40f);
		int[] dst = cfilter.filter(src, width, height);
		finalBitmap = Bitmap
				.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}
	
	private void photoBlackWhite(int[] src) {
		StampFilter filter = new StampFilter();
		int[] dst = filter.filter(src, width, height);				
		finalBitmap = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}
	
	private void photoInvertColors(int[] src) {
		InvertFilter filter = new InvertFilter();
		int[] dst = filter.filter(src, width, height);				
		finalBitmap = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);	
	}

	/**
	 * The halftone pattern comes from Carriage.mask1. Its pixels are passed together with its own
	 * width and height, so the filter can index the mask independently of the photo size.
	 */
	private void photoColorPoster(int[] src) {
		HalftoneFilter filter = new HalftoneFilter();
		filter.setMask(AndroidUtils.bitmapToIntArray(Carriage.mask1));
		filter.setMaskWidth(Carriage.mask1.getWidth());
		filter.setMaskHeight(Carriage.mask1.getHeight());
		int[] dst = filter.filter(src, width, height);
		finalBitmap = Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);
	}
	
	private void photoGrayscale(int[] src) {
		GrayscaleFilter filter = new GrayscaleFilter();
		int[] dst = filter.filter(src, width, height);				
		finalBitmap = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * Unlike the other effects, this writes its result back to Carriage.photo. The next task
	 * constructed afterwards therefore starts from the adjusted photo, and repeated lightening
	 * compounds.
	 */
	private void photoContrastLighten(int[] src,float brightness) {
		ContrastFilter filter = new ContrastFilter();
		filter.setBrightness(brightness);
		int[] dst = filter.filter(src, width, height);				
		finalBitmap = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
		Carriage.photo =finalBitmap;
	}
	
	/**
	 * Works like photoContrastLighten, using the caller's 0.9 factor, and its result likewise
	 * replaces Carriage.photo.
	 */
	private void photoContrastDarken(int[] src,float brightness) {
		ContrastFilter filter = new ContrastFilter();
		filter.setBrightness(brightness);
		int[] dst = filter.filter(src, width, height);				
		finalBitmap = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
		Carriage.photo =finalBitmap;
	}

}
