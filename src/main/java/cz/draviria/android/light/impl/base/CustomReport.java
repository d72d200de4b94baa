/*
 * Builds a map of diagnostic fields: the WebView provider version when it can be read, the Android
 * API level and the OS release string. A fresh map is made on each call.
 */
package cz.draviria.android.light.impl.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import cz.draviria.android.light.KiwiApp;

import java.util.HashMap;
import java.util.Map;

public class CustomReport {
    public static Map<String, String> getCustomReport() {
        Map<String, String> customReport = new HashMap<>();
        String webViewVersion = getWebViewVersion(KiwiApp.ctx);

        if (webViewVersion != null) {
            customReport.put("webView.version", webViewVersion);
        }

        customReport.put("sdk.version", String.valueOf(Build.VERSION.SDK_INT));
        customReport.put("os.version", Build.VERSION.RELEASE);

        return customReport;
    }

    /**
     * getCurrentWebViewPackage exists only from API 26, so on older devices the call throws
     * NoSuchMethodError, which the Throwable catch turns into null; a null result leaves
     * webView.version out of the report.
     */
    private static String getWebViewVersion(Context context) {
        try {
            PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
            if (webViewPackage != null) {
                return webViewPackage.versionName;
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }
}
