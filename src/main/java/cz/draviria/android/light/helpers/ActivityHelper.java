/*
 * Two static helpers for activities: one tells whether the device's UI mode is television,
 * treating a missing UiModeManager as not TV; the other shows the action bar's up arrow when the
 * activity has an action bar and does nothing otherwise.
 */
package cz.draviria.android.light.helpers;

import android.app.ActionBar;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class ActivityHelper {

    public static boolean inTvMode(Activity activity) {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Shows the action bar's up arrow; its click reaches the activity's android.R.id.home handler.
     */
    public static void setCustomUpOnClick(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
