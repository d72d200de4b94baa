/*
 * Builds compatibility wrappers for the device's VS services and records which VS API version the
 * device provides. At class load, the static block maps each VSContext service name to a wrapper
 * factory. It then reads MAJOR_VERSION, MINOR_VERSION and PATCH_VERSION from VSServiceManager by
 * reflection to form DEVICE_VERSION. Wrappers such as VSSystemManager compare DEVICE_VERSION with
 * the VERSION_x constants through greaterThen before calling the device API. getService looks up a
 * name and applies its factory to the given context.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;
import android.util.Log;

import com.pelrotro.vsapi.VSContext;
import com.pelrotro.vsapi.VSServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class VSServiceManagerCompat {
    private final static String TAG = VSServiceManagerCompat.class.getSimpleName();
    public static int DEVICE_MAJOR_VERSION;
    public static int DEVICE_MINOR_VERSION;
    public static int DEVICE_PATCH_VERSION;
    /**
     * Stays null if any field lookup fails, because the catch blocks only log.
     */
    public static VSVersion DEVICE_VERSION; //current device API version
    public final static VSVersion VERSION_1_2_0 = new VSVersion(1, 2, 0);
    public final static VSVersion VERSION_1_4_0 = new VSVersion(1, 4, 0);
    public final static VSVersion VERSION_1_6_0 = new VSVersion(1, 6, 0);
    public final static VSVersion VERSION_1_8_0 = new VSVersion(1, 8, 0);
    public final static VSVersion VERSION_1_9_0 = new VSVersion(1, 9, 0);
    public final static VSVersion VERSION_1_10_0 = new VSVersion(1, 10, 0);
    public final static VSVersion VERSION_1_11_0 = new VSVersion(1, 11, 0);
    public final static VSVersion VERSION_1_11_2 = new VSVersion(1, 11, 2);
    public final static VSVersion VERSION_1_12_0 = new VSVersion(1, 12, 0);
    public final static VSVersion VERSION_1_13_0 = new VSVersion(1, 13, 0);
    public final static VSVersion VERSION_1_13_3 = new VSVersion(1, 13, 3);


    public final static VSVersion CURRENT_VERSION = VERSION_1_13_3; //target compile version should be the same as DEVICE_VERSION
    /**
     * Filled only in the static block; the keys are the VSContext service-name constants.
     */
    private static Map<String, Function<Context, Object>> sCompatMap = new HashMap<>();

    static {
        sCompatMap.put(VSContext.VS_AUDIO_SERVICE, VSAudioManager::getInstance);
        sCompatMap.put(VSContext.VS_PICTURE_SERVICE, VSPictureManager::getInstance);
        sCompatMap.put(VSContext.VS_CONTROL_SERVICE, VSControlManager::getInstance);
        sCompatMap.put(VSContext.VS_HW_SERVICE, VSHwManager::getInstance);
        sCompatMap.put(VSContext.VS_NETWORK_SERVICE, VSNetworkManager::getInstance);
        sCompatMap.put(VSContext.VS_OTA_SERVICE, VSOtaUpdateManager::getInstance);   //Get latest OTA API
        sCompatMap.put(VSContext.VS_POWER_SERVICE, VSPowerManager::getInstance);
        sCompatMap.put(VSContext.VS_SYSTEM_SERVICE, VSSystemManager::getInstance);
        try {
            // The fields are read at run time, so the values come from the VSServiceManager class
            // present on the device. getInt(null) reads them as static fields. For example, values
            // 1, 11 and 2 give v1.11.2, which passes greaterThen(VERSION_1_11_0).
            Class deviceVSApiClass = VSServiceManager.class;
            DEVICE_MAJOR_VERSION = deviceVSApiClass.getDeclaredField("MAJOR_VERSION").getInt(null);
            DEVICE_MINOR_VERSION = deviceVSApiClass.getDeclaredField("MINOR_VERSION").getInt(null);
            DEVICE_PATCH_VERSION = deviceVSApiClass.getDeclaredField("PATCH_VERSION").getInt(null);
            DEVICE_VERSION = new VSVersion(DEVICE_MAJOR_VERSION, DEVICE_MINOR_VERSION, DEVICE_PATCH_VERSION);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "NoSuchFieldException Cannot get VSApi DEVICE_VERSION");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException Cannot get VSApi DEVICE_VERSION");
        }
    }

    public static Object getService(Context context, String name) {
        // An unregistered name makes get return null, so apply throws NullPointerException. For
        // VSSystemManager the factory returns a singleton, so the context matters only on the
        // first call.
        return sCompatMap.get(name).apply(context);
    }

}
