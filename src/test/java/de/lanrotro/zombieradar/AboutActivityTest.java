/*
 * Drives AboutActivity under Robolectric and checks its visible layout, its options menu intents,
 * its key handling and how its logo bitmap is released and rebuilt across stop and resume. Each
 * test builds its own activity, and the `logo` helper reads the bitmap straight from the `ivTitle`
 * view.
 */
package de.lanrotro.zombieradar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	/**
	 * Unwraps the `ivTitle` drawable to its bitmap. It throws if the drawable is null or not a
	 * `BitmapDrawable`, so it can only be used while the logo is shown; after a stop the test
	 * reads the view directly instead.
	 */
	private static Bitmap logo(AboutActivity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivTitle)).getDrawable()).getBitmap();
	}

	/**
	 * The qualifiers fix the screen at 720 by 1280 dp with mdpi density. At mdpi one dp is one
	 * pixel, so the pixel sizes and margins asserted below hold only for this configuration.
	 */
	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void opensWithLogoAndTextScaledToTheDisplayWidth() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(653, logo(activity).getWidth());
		assertEquals(72, logo(activity).getHeight());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.findViewById(R.id.ivTitle).getLayoutParams();
		assertEquals(73, params.topMargin);
		assertEquals(76, params.bottomMargin);
		assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
		TextView tvAbout = activity.findViewById(R.id.tvAbout);
		assertEquals(activity.getString(R.string.about_text), tvAbout.getText().toString());
		// `getTextSize` reports pixels, so 32 is the scaled size on this screen and not a value
		// from resources.
		assertEquals(32f, tvAbout.getTextSize(), 0f);
	}

	@Test
	public void menuSharesOpensMoreAppsAndRates() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		// `RoboMenu` is passed to the activity's own `onCreateOptionsMenu`, so the three items
		// come from whatever that method adds.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_sharefriends));
		// `getNextStartedActivity` removes the intent from Robolectric's queue. Each selection is
		// therefore checked right after it is made, so the next read sees the next intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// Sharing goes through a chooser, so the actual send intent sits inside the chooser under
		// `EXTRA_INTENT`.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.app_sharelink), share.getStringExtra(Intent.EXTRA_TEXT));

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_moreapps));
		assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_rateapp));
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.app_marketlink)), rate.getData());
	}

	@Test
	public void backFinishesAndOtherKeysLeaveTheScreenOpen() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertFalse(activity.isFinishing());
		// Back must both start finishing the activity and return false from `onKeyDown`. The
		// earlier key A must do neither.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopRecyclesTheLogoAndResumeShowsAFreshOne() {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		Bitmap first = logo(controller.get());
		controller.pause().stop();
		// Stopping must recycle the very bitmap that was shown and clear the image view. Resuming
		// must then show a bitmap that is not recycled.
		assertTrue(first.isRecycled());
		assertNull(((ImageView) controller.get().findViewById(R.id.ivTitle)).getDrawable());

		controller.restart().start().resume();
		assertFalse(logo(controller.get()).isRecycled());

		// Nothing is asserted here. The test fails only if stopping a second time, with the logo
		// already released, throws.
		controller.pause().stop().restart().start().stop();	// a second stop with no resume between
	}
}
