/*
 * Checks that the settings screen lists exactly one entry, the sound checkbox, and that clicking
 * it writes to the default shared preferences.
 */
package de.lanrotro.zombieradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {
	@Test
	public void showsTheSoundCheckboxAndKeepsItsValue() {
		PrefsActivity activity = Robolectric.setupActivity(PrefsActivity.class);
		ListView list = activity.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		TextView title = item.findViewById(android.R.id.title);
		assertEquals(activity.getString(R.string.settings_sound), title.getText().toString());

		list.performItemClick(item, 0, list.getAdapter().getItemId(0));
		// The default passed here is true, so the check passes only if the click actually stored
		// false under `sound`.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sound", true));
	}
}
