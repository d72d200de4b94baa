package cz.draviria.android.light.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class to manage the skipping of runtime permissions.
 */
public class PermissionHelper {
    /**
     * All skip flags live in one private preferences file whose keys are permission names, so
     * resetAllPermissions can clear every flag without touching other preferences.
     */
    private static final String PREFS_NAME = "permissions_skip_prefs";
    private final SharedPreferences sharedPreferences;

    public PermissionHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes all stored flags indicating whether permissions should be skipped.
     */
    public void resetAllPermissions() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // apply writes to disk asynchronously, but reads through this SharedPreferences object see
        // the change at once.
        editor.apply();
    }

    /**
     * Sets the skip flag of a specified permission to false.
     *
     * @param permission The permission whose skip flag is reset (e.g., Manifest.permission.CAMERA).
     */
    public void resetPermissionFlag(String permission) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This stores an explicit false rather than removing the key; either way
        // shouldSkipPermission returns false.
        editor.putBoolean(permission, false);
        editor.apply();
    }

    /**
     * Saves a flag indicating that a specified permission should be skipped during runtime permission requests.
     *
     * @param permission The permission to skip (e.g., Manifest.permission.CAMERA).
     */
    public void saveSkipPermissionFlag(String permission) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(permission, true);
        editor.apply();
    }

    /**
     * Checks if a specified permission should be skipped.
     *
     * @param permission The permission to check (e.g., Manifest.permission.CAMERA).
     * @return true if the permission should be skipped, false otherwise.
     */
    public boolean shouldSkipPermission(String permission) {
        // A permission that was never recorded counts as not skipped.
        return sharedPreferences.getBoolean(permission, false);
    }
}
