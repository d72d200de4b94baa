/*
 * Reads app preferences through static helpers that turn string-resource ids into keys and
 * defaults. init must run before any other method except getBaseContext, which reads preferences
 * itself because it is used while an activity's context is still being attached.
 */
package cz.draviria.android.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class PrefHelper {

    private static SharedPreferences mPrefs;
    private static Resources mRes;

    /**
     * Returns a context whose configuration locale comes from the language preference, or from the
     * default-language resource when none is stored, so resources load in the chosen language.
     */
    static Context getBaseContext(Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        String lang = sp.getString(c.getString(R.string.pref_key_language),c.getString(R.string.pref_default_language));
        Locale locale = new Locale(lang);
        Configuration cfg = c.getResources().getConfiguration();
        cfg.setLocale(locale);
        return c.createConfigurationContext(cfg);
    }

    static void init(Context base) {
        base = base.getApplicationContext();
        mRes = base.getResources();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(base);
    }

    static void setAutostartDefault() {
        String autostart = mRes.getString(R.string.pref_key_autostart);
        // Writes the implementation's default only once, leaving any existing value alone,
        // including one the user set. Needs Implementation's instance to be set.
        if (!mPrefs.contains(autostart)) {
            mPrefs.edit().putBoolean(autostart, Implementation.getInstance().shouldAutoStart()).apply();
        }
    }

    public static SharedPreferences getPrefs() {
        return mPrefs;
    }

    public static String getString(int keyId, int defaultId) {
        return mPrefs.getString(mRes.getString(keyId), mRes.getString(defaultId));
    }

    public static boolean getBool(int keyId, int defaultId) {
        return mPrefs.getBoolean(mRes.getString(keyId), mRes.getBoolean(defaultId));
    }

    public static boolean getBool(int keyId, boolean def) {
        return mPrefs.getBoolean(mRes.getString(keyId), def);
    }

}
