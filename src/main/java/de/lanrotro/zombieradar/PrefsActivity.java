/*
 * Shows the app's settings screen by inflating the preferences XML resource into a
 * PreferenceActivity, which saves changes to the default shared preferences.
 */
package de.lanrotro.zombieradar;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

public class PrefsActivity extends PreferenceActivity {
	private final static String APP_TAG = "de.lanrotro.zombieradar";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i(APP_TAG, "PrefsActivity");
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.layout.preferences);
    }
}
