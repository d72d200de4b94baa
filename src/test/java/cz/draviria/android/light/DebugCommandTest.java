package cz.draviria.android.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugCommandTest {

    @Test
    public void debugOpensTestPageAndCrashThrows() throws Exception {
        // With every check passed, Save acts on the typed address instead of asking for a
        // permission or a setting.
        MainActivityTest.allowAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText server = main.findViewById(R.id.config_server);
        server.setText("kiwi://debug");
        main.onSaveClicked(null);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The started intent is fed to a real WidgetActivity so the URL its WebView loads can be
        // read.
        WidgetActivity widget = Robolectric.buildActivity(WidgetActivity.class, started).setup().get();
        WebView webView = widget.findViewById(100);
        assertEquals("file:///android_asset/www/test.html", shadowOf(webView).getLastLoadedUrl());
        // The page and the cordova.js it loads are in the app's assets
        widget.getAssets().open("www/test.html").close();
        widget.getAssets().open("www/cordova.js").close();

        server.setText("kiwi://crash");
        // onSaveClicked is called directly, so the exception reaches the test instead of a click
        // dispatcher.
        assertEquals("Crash requested", assertThrows(RuntimeException.class, () -> main.onSaveClicked(null)).getMessage());
    }
}
