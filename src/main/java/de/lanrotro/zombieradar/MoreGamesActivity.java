/*
 * Shows a web page, whose address comes from a string resource, in a title-less WebView, and
 * switches to a bundled offline page with a toast when loading fails. Each lifecycle callback logs
 * and then forwards to MyAdManager, so the manager follows the activity's state. An optional
 * "QuitApp" intent extra decides when an ad is requested: right at creation when true, otherwise
 * on a Back press, which also finishes the activity.
 */
package de.lanrotro.zombieradar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import de.lanrotro.zombieradar.helper.MyAdManager;

public class MoreGamesActivity extends Activity
{
    private final static String		APP_TAG		= "de.lanrotro.zombieradar";
    /**
     * Holds the activity itself so the anonymous WebViewClient, where this means the client, can
     * still build its toast.
     */
    private Context					context		= this;
    private MyAdManager				myAdManager	= new MyAdManager(this);
    private boolean					isQuitApp	= false;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	Log.i(APP_TAG, "onCreate MoreGamesActivity");

	// Must run before setContentView, because Android rejects window features requested after
	// content has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.webview_activity);

	// Index 2 is flagged before the manager's onCreate runs; the same index is passed to every
	// loadAd call here.
	myAdManager.initAdTypes[2] = true;
	myAdManager.onCreate();

	/**
	 * Get the bundle that we passed when the Intent was created
	 */
	Intent intent = getIntent();
	// getExtras returns null when the intent carries no extras, and a missing key falls back to
	// false, so a plain start leaves isQuitApp false.
	Bundle bundle = intent.getExtras();
	// get the QuitApp parameter
	if (bundle != null)
	    isQuitApp = bundle.getBoolean("QuitApp", false);

	/**
	 * If we were started to quit the app, load an ad
	 */
	if (isQuitApp)
	    myAdManager.loadAd(2);
    }

    @Override
    public void onResume()
    {
	super.onResume();
	Log.i(APP_TAG, "onResume MoreGamesActivity");

	// Configured and loaded in onResume, so each return to the activity reloads the page from the
	// resource address.
	WebView wvBrowser = findViewById(R.id.wvBrowser);
	wvBrowser.setWebViewClient(new WebViewClient()
	{
	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	    {
		// Fires on a load failure; the page is replaced by the asset copy and a long toast shows
		// the offline message.
		Log.d(APP_TAG, "webview-error: " + errorCode);
		// Zeige Offline-HTML-Seite an
		view.loadUrl("file:///android_asset/html/offline.html");
		Toast.makeText(context, getResources().getString(R.string.app_moreappsbydeveloper_offline),
			Toast.LENGTH_LONG).show();
	    }
	});
	wvBrowser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	wvBrowser.getSettings().setJavaScriptEnabled(true);
	wvBrowser.getSettings().setSupportMultipleWindows(false);
	wvBrowser.getSettings().setSupportZoom(false);
	wvBrowser.setScrollbarFadingEnabled(true);
	wvBrowser.setVerticalScrollBarEnabled(false);
	// Replaces the whole default user agent string with the package name.
	wvBrowser.getSettings().setUserAgentString("de.lanrotro.zombieradar");
	wvBrowser.loadUrl(getResources().getString(R.string.app_moreappsbydeveloper));

	myAdManager.onResume();
    }

    @Override
    public void onPause()
    {
	super.onPause();
	Log.i(APP_TAG, "onPause MoreGamesActivity");

	myAdManager.onPause();
    }

    @Override
    protected void onStop()
    {
	super.onStop();
	Log.i(APP_TAG, "onStop MoreGamesActivity");

	myAdManager.onStop();
    }

    @Override
    protected void onDestroy()
    {
	super.onDestroy();
	Log.i(APP_TAG, "onDestroy MoreGamesActivity");

	myAdManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
	super.onSaveInstanceState(outState);
	Log.i(APP_TAG, "onSaveInstanceState MoreGamesActivity");

	myAdManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
	Log.i(APP_TAG, "onRestoreInstanceState MoreGamesActivity");

	// The manager reads the bundle before the superclass restores the view state.
	myAdManager.onRestoreInstanceState(savedInstanceState);

	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
	boolean retVal = false;
	// With QuitApp set, Back is not intercepted and goes to the default handling, so no second ad
	// is requested.
	if ((keyCode == KeyEvent.KEYCODE_BACK) && (isQuitApp == false))
	{
	    /**
	     * Load an ad on Back-Button-Press if we were not called from the
	     * Quit-Option
	     */
	    myAdManager.loadAd(2);
	    finish();
	}
	else
	{
	    // Brauchen wir, sonst wird Button-Press nicht weitergereicht...
	    retVal = super.onKeyDown(keyCode, event);
	}
	return retVal;
    }
}
