/*
 * Puts a window into sticky immersive fullscreen and keeps it there. force installs a listener
 * that re-applies the full flag set whenever the system reports any of those bits cleared, and end
 * removes that listener and resets visibility to zero. Call end before showing normal UI, or the
 * listener keeps hiding the bars again.
 */
package cz.draviria.android.light;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class Fullscreen {
    private static class SystemUIVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

        private View mDecorView;

        SystemUIVisibilityListener(View decorView) {
            mDecorView = decorView;
        }

        private static final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // All six bits must be present, so if a swipe brings back only the navigation bar the
            // masked value differs and every flag is set again.
            if ((visibility & flags) != flags) {
                mDecorView.setSystemUiVisibility(flags);
            }
        }
    }

    static void force(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUIVisibilityListener(decorView));
        decorView.setSystemUiVisibility(SystemUIVisibilityListener.flags);
    }

    static void end(Window window) {
        View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(null);
        decorView.setSystemUiVisibility(0);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
