/*
 * Checks that MoreGamesActivity loads the developer page in its WebView and switches to a bundled
 * offline page with a toast when loading fails. It also checks that back finishes the screen
 * unless the screen was started with the `QuitApp` extra set to true.
 */
package de.lanrotro.zombieradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {
	/**
	 * A single back key-down event, shared by both calls in the second test.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void opensTheDevelopersPageAndFallsBackToTheOfflinePage() throws Exception {
		MoreGamesActivity activity = Robolectric.setupActivity(MoreGamesActivity.class);
		WebView wvBrowser = activity.findViewById(R.id.wvBrowser);
		assertEquals(activity.getString(R.string.app_moreappsbydeveloper), shadowOf(wvBrowser).getLastLoadedUrl());
		assertTrue(wvBrowser.getSettings().getJavaScriptEnabled());
		// The user agent is expected to be replaced outright by the package name, not appended to
		// the default one.
		assertEquals("de.lanrotro.zombieradar", wvBrowser.getSettings().getUserAgentString());

		// Loading is not attempted by Robolectric, so the failure is simulated. The test calls the
		// activity's own WebViewClient directly with an error code, a description and the URL that
		// was last loaded.
		shadowOf(wvBrowser).getWebViewClient().onReceivedError(wvBrowser, -2, "offline", shadowOf(wvBrowser).getLastLoadedUrl());
		assertEquals("file:///android_asset/html/offline.html", shadowOf(wvBrowser).getLastLoadedUrl());
		// Opening and closing the asset proves the fallback page really ships in the assets. If it
		// is missing, the call throws, which is why the test declares `throws Exception`.
		activity.getAssets().open("html/offline.html").close();
		assertEquals(activity.getString(R.string.app_moreappsbydeveloper_offline), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backFinishesUnlessStartedToQuitTheApp() {
		MoreGamesActivity activity = Robolectric.setupActivity(MoreGamesActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(activity.isFinishing());

		// A new activity is built with the extra, and with it back must leave the screen open.
		Intent quit = new Intent().putExtra("QuitApp", true);
		activity = Robolectric.buildActivity(MoreGamesActivity.class, quit).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertFalse(activity.isFinishing());
	}
}
