/*
 * Serves the serial number, firmware update, reboot and screenshot bridge calls from Cordova on
 * PelroTro devices by fetching the vendor system, power or picture service through
 * VSServiceManagerCompat. Each handler moves its work onto Cordova's thread pool so the calling
 * thread is not blocked. It reports the outcome through the CallbackContext. Any Throwable,
 * including a failed service cast, is logged and sent back as an ErrorObject error.
 */
package cz.draviria.android.light.impl.pelrotro;

import com.pelrotro.vsapi.VSContext;
import com.pelrotro.vsapicompat.VSPictureManager;
import com.pelrotro.vsapicompat.VSPowerManager;
import com.pelrotro.vsapicompat.VSServiceManagerCompat;
import com.pelrotro.vsapicompat.VSSystemManager;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.helpers.CdvBitmapHelper;
import cz.draviria.android.light.helpers.UpdateHelper;
import cz.draviria.android.light.impl.base.Base44Bridge;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

/**
 * PelroTro KiwiBridge.
 */
public class PelroTroBridge extends Base44Bridge {
    //region Firmware manager

    /**
     * Returns the serial number.
     */
    @Override
    public void onFirmwareManagerGetSerialNumber(CordovaInterface cordova, CallbackContext ctx) {
        // The service is looked up anew on every call, not cached, and the serial number string is
        // passed straight to success.
        cordova.getThreadPool().execute(() -> {
            try {
                VSSystemManager systemManager = (VSSystemManager) VSServiceManagerCompat.getService(KiwiApp.ctx, VSContext.VS_SYSTEM_SERVICE);
                ctx.success(systemManager.getSerialNumber());
            } catch (Throwable e) {
                Logger.e(e);
                ctx.error(new ErrorObject(e));
            }
        });
    }

    /**
     * Downloads and installs update.
     */
    @Override
    public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext ctx, Release release) {
        cordova.getThreadPool().execute(() -> {
            try {
                Logger.i("PelroTroBridge", "Update invoked on: " + release.url);

                // UpdateHelper.download also gets ctx. A null file ends the task here without this
                // method calling success or error.
                File tmpFile = UpdateHelper.download(ctx, KiwiApp.ctx.getExternalCacheDir(), release);
                if (tmpFile == null) return;

                VSSystemManager systemManager = (VSSystemManager) VSServiceManagerCompat.getService(KiwiApp.ctx, VSContext.VS_SYSTEM_SERVICE);
                // installApp takes the path of the downloaded file in the external cache
                // directory. Its boolean result is only logged, and success is sent whatever it
                // is.
                boolean installResult = systemManager.installApp(tmpFile.getPath());

                Logger.i("PelroTroBridge", "Update successful: " + installResult);
                ctx.success();
            } catch (Throwable e) {
                Logger.e(e);
                ctx.error(new ErrorObject(e));
            }
        });
    }

    //endregion

    //region Power manager

    /**
     * Requests device to reboot.
     */
    @Override
    public void onPowerManagerReboot(CordovaInterface cordova, CallbackContext ctx) {
        cordova.getThreadPool().execute(() -> {
            try {
                VSPowerManager powerManager = (VSPowerManager) VSServiceManagerCompat.getService(KiwiApp.ctx, VSContext.VS_POWER_SERVICE);
                powerManager.reboot();
                // Success is sent only once reboot returns without throwing.
                ctx.success();
            } catch (Throwable e) {
                Logger.e(e);
                ctx.error(new ErrorObject(e));
            }
        });
    }

    //endregion

    //region Screen manager

    /**
     * Takes a screenshot of current device's screen.
     */
    @Override
    public void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext ctx) {
        cordova.getThreadPool().execute(() -> {
            try {
                VSPictureManager pictureManager = (VSPictureManager) VSServiceManagerCompat.getService(KiwiApp.ctx, VSContext.VS_PICTURE_SERVICE);

                // The bitmap from the picture service and the callback are both handed to
                // CdvBitmapHelper, which produces the reply.
                CdvBitmapHelper.sendBitmap(ctx, pictureManager.getScreenshot());
            } catch (Throwable e) {
                Logger.e(e);
                ctx.error(new ErrorObject(e));
            }
        });
    }

    //endregion
}
