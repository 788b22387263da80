/*
 * Shows an about screen whose title image, margins and text size are scaled from the screen width
 * each time it resumes, and passes each lifecycle callback on to an ad manager. onCreate sets the
 * layout, enables three ad types and loads ads 0 and 1. onResume sizes the views, and onStop
 * recycles the title bitmap that onResume will build again. The options menu shares the app, opens
 * the more-games screen or opens the store link, and the back key loads ad 2 before finishing.
 */
package de.lanrotro.zombieradar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanrotro.zombieradar.helper.MyAdManager;

public class AboutActivity extends Activity {
	private static final String APP_TAG = "de.lanrotro.zombieradar";
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private int displayWidth;
	private float displayScale;
	private int displayHeight;

	private ImageView ivTitle = null;
	/**
	 * Receives onCreate, onResume, onPause, onStop, onDestroy and the save and restore callbacks
	 * below, so its state follows this activity's lifecycle.
	 */
	private MyAdManager myAdManager = new MyAdManager(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(APP_TAG,"onCreate AboutActivity");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		
		// define ad types to load
		myAdManager.initAdTypes[0] = true;
		myAdManager.initAdTypes[1] = true;
		myAdManager.initAdTypes[2] = true;
		
		myAdManager.onCreate();			// init advertisement
		myAdManager.loadAd(0);
		myAdManager.loadAd(1,1250,0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(APP_TAG,"onResume AboutActivity");
		
		// Measured again on every resume, so a new screen width, as after rotation, changes the
		// scale.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		// Scale relative to a 1080-pixel-wide layout: a 720-pixel screen gives 0.667, so the logo
		// becomes 653 by 72 pixels with margins of 73 and 76.
		displayScale = (float)displayWidth/1080;
		
		ivTitle = findViewById(R.id.ivTitle);
		
		// setting layoutparams
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		logoParams.setMargins(0,(int)(110f*displayScale),0,(int)(115f*displayScale));
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		// Decoded and scaled afresh on each resume because onStop recycles the previous bitmap.
		Bitmap logoBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.title),(int)(980f*displayScale),(int)(109f*displayScale),true);
		ivTitle.setImageBitmap(logoBitmap);
		ivTitle.setLayoutParams(logoParams);
			
		TextView tvAbout = findViewById(R.id.tvAbout);
		// The scaled value is cut to a whole number and taken in sp units, so 48 at scale 0.667
		// gives 32.
		tvAbout.setTextSize((int)(48f*displayScale));
		
		myAdManager.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i(APP_TAG,"onPause AboutActivity");
		myAdManager.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i(APP_TAG,"onStop AboutActivity");
		myAdManager.onStop();
		
		// The bitmap is taken out of the view before it is recycled so the view never draws a
		// recycled bitmap. Nulling ivTitle makes a second onStop skip this block.
		if (ivTitle != null) {
			BitmapDrawable tmpBitmapDrawable = (BitmapDrawable) ivTitle.getDrawable();
			ivTitle.setImageBitmap(null);
			ivTitle.setImageDrawable(null);
			ivTitle = null;
			if (tmpBitmapDrawable != null) {
				Bitmap tmpBitmap = tmpBitmapDrawable.getBitmap();
				// The check stops recycle from running on a bitmap that has already been released.
				if ((tmpBitmap != null) && !tmpBitmap.isRecycled()) {
					tmpBitmap.recycle();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.i(APP_TAG,"onDestroy AboutActivity");
        myAdManager.onDestroy();	// destroy ads
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(APP_TAG,"onSaveInstanceState AboutActivity");
		myAdManager.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(APP_TAG,"onRestoreInstanceState AboutActivity");
		myAdManager.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.defaultmenu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
	    // Any other item ID does nothing but still returns true, so every selection counts as
	    // handled.
	    switch (item.getItemId()) {
	        case R.id.menu_sharefriends:	// share ZombieRadar with your friends
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_app_subject));
				intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.app_sharelink));
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
	            break;
	        case R.id.menu_moreapps:		// recommondations for other games
	        	intent = new Intent(this, MoreGamesActivity.class);
				startActivity(intent);
	            break;
	        case R.id.menu_rateapp:			// rate this app
				// The store address is read from a string resource and opened by whatever app
				// handles ACTION_VIEW.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_marketlink)));
				startActivity(intent);
	            break; 
	    }
	    return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean superResult = false;
		switch(keyCode) {
			// Back is handled here without calling super: ad 2 is loaded, then the activity
			// finishes, and false is returned.
			case KeyEvent.KEYCODE_BACK:
				myAdManager.loadAd(2);	// load ad when leaving this activity
				finish();
				break;
			default:
				superResult = super.onKeyDown(keyCode, event);
				break;
		}
		return superResult;
	}
}
