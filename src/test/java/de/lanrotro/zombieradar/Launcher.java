/*
 * Launches whatever activity the manifest marks as the app's launcher, the way a home screen
 * would, and prints its logo size and about text. Log output goes to standard output, so the app's
 * own log lines, such as the ad manager's, appear alongside it. There are no assertions: the run
 * fails only on an exception. It fails, for example, when no launch intent exists or the launched
 * screen lacks `ivTitle` or `tvAbout`.
 */
package de.lanrotro.zombieradar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android's launcher does, with Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names its activity only as a class name, so the class is loaded by
		// reflection. Hence the unchecked cast.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		Activity activity = controller.get();
		Bitmap logo = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivTitle)).getDrawable()).getBitmap();
		TextView about = activity.findViewById(R.id.tvAbout);
		System.out.println("started " + type.getName() + "; logo " + logo.getWidth() + "x" + logo.getHeight()
				+ "; about text, size " + about.getTextSize() + ":\n" + about.getText());
		// Runs the rest of the lifecycle so that the pause, stop and destroy paths also execute
		// once.
		controller.pause().stop().destroy();
	}
}
