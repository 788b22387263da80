/*
 * Reads the ad manager's log lines, under the app's log tag, to check which ad types the About and
 * More Apps screens load and when. It also checks that loading is cancelled by a stop and that
 * loaded types survive a saved and restored instance state. Delayed loads run on the main looper,
 * so the tests advance that looper's clock with `idle` instead of sleeping. `ShadowLog.clear`
 * separates the phases, so earlier lines cannot satisfy later checks.
 */
package de.lanrotro.zombieradar.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import de.lanrotro.zombieradar.AboutActivity;
import de.lanrotro.zombieradar.MoreGamesActivity;

/** The ads of the About and More Apps screens, read from the log. */
@RunWith(RobolectricTestRunner.class)
public class MyAdManagerTest {
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Looks for an exact message under the tag MyAdManager logs with. It returns false when
	 * nothing was logged.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("de.lanrotro.zombieradar")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the paused main looper's clock forward and runs every posted task that falls due,
	 * including MyAdManager's delayed loads.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aboutLoadsAdZeroAtOnceAndAdOneAfter1250Millis() {
		Robolectric.buildActivity(AboutActivity.class).create();
		assertTrue(logged("ad type 0 loaded"));
		// Checks both sides of the boundary: nothing has loaded at 1249 ms, and the load has
		// happened at 1250 ms.
		idle(1249);
		assertFalse(logged("ad type 1 loaded"));
		idle(1);
		assertTrue(logged("ad type 1 loaded"));
	}

	@Test
	public void aboutStoppedBeforeTheDelayNeverLoadsAdOne() {
		// A stop before 1250 ms must drop the pending load. MyAdManager.onStop clears its handler,
		// so even 5000 ms later nothing is logged.
		Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
		idle(5000);
		assertFalse(logged("ad type 1 loaded"));
	}

	@Test
	public void backOrAStartToQuitLoadsAdTwo() {
		Robolectric.setupActivity(AboutActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(logged("ad type 2 loaded"));

		ShadowLog.clear();
		MoreGamesActivity activity = Robolectric.setupActivity(MoreGamesActivity.class);
		assertFalse(logged("ad type 2 loaded"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(logged("ad type 2 loaded"));

		ShadowLog.clear();
		// With `QuitApp` set, creating the screen alone loads ad type 2, without any back key.
		Robolectric.buildActivity(MoreGamesActivity.class, new Intent().putExtra("QuitApp", true)).create();
		assertTrue(logged("ad type 2 loaded"));
	}

	@Test
	public void aRecreatedAboutScreenKeepsTheLoadedAdTypes() {
		ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
		idle(1250);
		Bundle state = new Bundle();
		first.saveInstanceState(state);

		ShadowLog.clear();
		// The second screen is built from the saved bundle and never idles, so it cannot load ad
		// type 1 itself.
		ActivityController<AboutActivity> second = Robolectric.buildActivity(AboutActivity.class).setup(state);
		assertFalse(logged("ad type 1 loaded"));
		second.saveInstanceState(new Bundle());
		// The saved array still reads `[true, true, false]`. Ad type 1 is therefore true only
		// because onRestoreInstanceState copied it from the bundle.
		assertTrue(logged("loaded ad types saved: [true, true, false]"));
	}
}
