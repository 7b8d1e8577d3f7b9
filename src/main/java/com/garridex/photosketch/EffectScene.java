/*
 * An activity that shows the working photo and lets the user apply effects, then save or share the
 * result. onCreate publishes the activity as Carriage.context and starts PhotoLoader, which fills
 * the shared Carriage state and shows the photo. Each effect button builds a new Effects instance
 * on the ImageView and passes it a filter name string. The menu runs PhotoSaver, either writing a
 * timestamped file or writing the cache file and opening a share chooser.
 */
package com.garridex.photosketch;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class EffectScene extends SherlockActivity implements View.OnClickListener {

	ImageView img = null;
	Effects effect = null;
	PhotoSaver saver = null;
	PhotoLoader load = null;
	Bitmap bitmap;
	ProgressDialog progDailog;
	int width;
	int height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect_scene);
		
		img = (ImageView) findViewById(R.id.photo);
		
		// Carriage.saveImage queries the media store through this context, so it must be set
		// before that routine runs.
		Carriage.context = this;
		
		// Loading starts at once behind a non-cancelable progress dialog. This keeps the user from
		// starting effects before the Carriage bitmaps, masks and size are filled.
		load = new PhotoLoader(this, img);
		load.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.lightenButton:
				effect = null;
				effect = new Effects(this, img);
				effect.execute("photoContrastLighten");
			break;
			case R.id.darkenButton:
				effect = null;
				effect = new Effects(this, img);
				effect.execute("photoContrastDarken");
			break;
			case R.id.effectOriginal:
				// The original is restored synchronously, without a task. photo and finalBitmap
				// then refer to the same object as photoNoLight, so later effects start from the
				// unfiltered image and a save writes it.
				Carriage.photo = Carriage.photoNoLight;
				Carriage.finalBitmap = Carriage.photo;
				img.setImageBitmap(Carriage.photoNoLight);
			break;
			case R.id.effect1:
				effect = null;
				effect = new Effects(this, img);
				effect.execute("photoSketch1");
			break;
			case R.id.effect2:
				effect = null;
				effect = new Effects(this, img);
				effect.execute("photoSketch2");
			break;
			case R.id.effect14:
				effect = new Effects(this, img);
				effect.execute("photoSketch3");
			break;
			case R.id.effect18:
				effect = new Effects(this, img);
				effect.execute("photoSketch4");
			break;
			case R.id.effect19:
				effect = new Effects(this, img);
				effect.execute("photoSketch5");
			break;
			case R.id.effect22:
				effect = new Effects(this, img);
				effect.execute("photoSketch6");
			break;
			case R.id.effect23:
				effect = new Effects(this, img);
				effect.execute("photoSketch7");
			break;
			case R.id.effect10:
				effect = new Effects(this, img);
				effect.execute("photoBlackWhite");
			break;
			case R.id.effect15:
				effect = new Effects(this, img);
				effect.execute("photoSketchYellow");
			break;
			case R.id.effect16:
				effect = new Effects(this, img);
				effect.execute("photoSketchRed");
			break;
			case R.id.effect20:
				effect = new Effects(this, img);
				effect.execute("photoSketchBlue");
			break;
			case R.id.effect21:
				effect = new Effects(this, img);
				effect.execute("photoSketchGreen");
			break;
			case R.id.effect13:
				effect = new Effects(this, img);
				effect.execute("photoColorSketch");
			break;
			case R.id.effect24:
				effect = new Effects(this, img);
				effect.execute("photoColorSketch2");
			break;
			case R.id.effect25:
				effect = new Effects(this, img);
				effect.execute("photoColorSketch3");
			break;
			case R.id.effect12:
				effect = new Effects(this, img);
				effect.execute("photoColorPoster");
			break;
			case R.id.effect3:
				effect = new Effects(this, img);
				effect.execute("photoPoster");
			break;
			case R.id.effect4:
				effect = new Effects(this, img);
				effect.execute("photoPoster2");
			break;
			case R.id.effect9:
				effect = new Effects(this, img);
				effect.execute("photoPoster3");
			break;
			case R.id.effect6:
				effect = new Effects(this, img);
				effect.execute("photoPixelize");
			break;
			case R.id.effect7:
				effect = new Effects(this, img);
				effect.execute("photoGouache");
			break;
			case R.id.effect8:
				effect = new Effects(this, img);
				effect.execute("photoGlass");
			break;
			case R.id.effect11:
				effect = new Effects(this, img);
				effect.execute("photoInvertColors");
			break;
			case R.id.effect17:
				effect = new Effects(this, img);
				effect.execute("photoGrayscale");
			break;
			case R.id.effect5:
				effect = new Effects(this, img);
				effect.execute("photoOil");
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.action_save:
	        	// false means a timestamped file is saved and a toast confirms it. true writes the
	        	// fixed cache file and then opens a share chooser on it.
	        	saver = new PhotoSaver(this, false);
	        	saver.execute();
	            return true;
	        case R.id.action_share:
	        	saver = new PhotoSaver(this, true);
	        	saver.execute();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
