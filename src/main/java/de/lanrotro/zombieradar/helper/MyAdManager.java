package de.lanrotro.zombieradar.helper;

import java.util.Arrays;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Loads the ads of one screen and follows that screen's lifecycle.
 * 
 * The ad network itself is not part of this app: this class holds a plain stand-in for it. Loading
 * an ad only marks its type as loaded and logs a line such as "ad type 1 loaded".
 */
public class MyAdManager {
	private static final String APP_TAG = "de.lanrotro.zombieradar";
	private static final String STATE_LOADED_AD_TYPES = "de.lanrotro.zombieradar.loadedAdTypes";

	// ad types the screen uses, set before onCreate()
	public boolean[] initAdTypes = new boolean[3];

	private Activity activity;
	private boolean[] loadedAdTypes = new boolean[3];
	private Handler handler = new Handler(Looper.getMainLooper());

	public MyAdManager(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		for (int adType = 0; adType < initAdTypes.length; adType++) {
			if (initAdTypes[adType]) {
				Log.i(APP_TAG, "ad type " + adType + " set up for " + activity.getClass().getSimpleName());
			}
		}
	}

	public void loadAd(int adType) {
		if (!initAdTypes[adType]) {
			Log.i(APP_TAG, "ad type " + adType + " not set up, not loaded");
			return;
		}
		loadedAdTypes[adType] = true;
		Log.i(APP_TAG, "ad type " + adType + " loaded");
	}

	public void loadAd(final int adType, int delayMillis, final int repeatMillis) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd(adType);
				if (repeatMillis > 0) {
					handler.postDelayed(this, repeatMillis);
				}
			}
		}, delayMillis);
	}

	public void onResume() {
		Log.i(APP_TAG, "onResume MyAdManager");
	}

	public void onPause() {
		Log.i(APP_TAG, "onPause MyAdManager");
	}

	public void onStop() {
		Log.i(APP_TAG, "onStop MyAdManager");
		handler.removeCallbacksAndMessages(null);	// no delayed ad after the screen is gone
	}

	public void onDestroy() {
		Log.i(APP_TAG, "onDestroy MyAdManager");
		handler.removeCallbacksAndMessages(null);
		loadedAdTypes = new boolean[3];
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBooleanArray(STATE_LOADED_AD_TYPES, loadedAdTypes.clone());
		Log.i(APP_TAG, "loaded ad types saved: " + Arrays.toString(loadedAdTypes));
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		boolean[] savedAdTypes = savedInstanceState.getBooleanArray(STATE_LOADED_AD_TYPES);
		if (savedAdTypes != null) {
			loadedAdTypes = savedAdTypes;
		}
		Log.i(APP_TAG, "loaded ad types restored: " + Arrays.toString(loadedAdTypes));
	}
}
