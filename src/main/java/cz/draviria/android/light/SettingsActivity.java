/*
 * Shows the settings screen from the preferences XML and hands a language change back to the
 * caller as a result code. When the language preference changes, the activity sets RESULT_RECREATE
 * and finishes at once. Its resources are resolved through the context PrefHelper supplies in
 * attachBaseContext.
 */
package cz.draviria.android.light;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

/**
 * Activity which displays application settings
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Uses the first result code Android leaves free for application use, so it cannot collide
     * with RESULT_OK or RESULT_CANCELED.
     */
    static final int RESULT_RECREATE = RESULT_FIRST_USER;

    /**
     * Called when the activity is first created.
     * @param savedInstanceState The previous state, if the activity has been initialized before
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.kiwi_green_dark));
        }

        //noinspection deprecation
        addPreferencesFromResource(R.xml.preferences);

        final Preference prefLanguage = findPreference(getString(R.string.pref_key_language));
        prefLanguage.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                // Returning true after finishing still lets the framework store the new language
                // value.
                setResult(RESULT_RECREATE);
                finish();
                return true;
            }
        });
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wraps the incoming context before the framework attaches it, so every resource lookup in
        // this activity goes through the context PrefHelper.getBaseContext builds from newBase.
        super.attachBaseContext(PrefHelper.getBaseContext(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button closes the screen with no result set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
