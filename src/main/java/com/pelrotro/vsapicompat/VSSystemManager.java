package com.pelrotro.vsapicompat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.pelrotro.vsapi.VSServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wrapper over the device system manager; methods added after a given API version return an empty
 * or placeholder value, or do nothing, on older devices.
 */
public class VSSystemManager {
    private final static String TAG = VSSystemManager.class.getSimpleName();
    private com.pelrotro.vsapi.VSSystemManager systemManager;
    private static volatile VSSystemManager sSystemManager;

    VSSystemManager(Context context) {
        setVsService(context);
    }

    public enum ToolBarMode {
        SHOW, HIDE, DISABLE, UNDEFINE
    }

    public enum AutoSwitchInputPort {
            ON, OFF, MANUAL
    }

    public enum StandByMode {
        HIBERNATE, SLEEP, UNDEFINE
    }

    public enum NoSignalAction {
        PowerOff, ScreenOff, UnDefine
    }

    public enum NoTouchAreaType {
        Left, Right, LeftExpanded, RightExpanded, SpotLight, Timer, StopWatch, FullScreen, Hint, Others
    }

    /**
     * Double-checked lazy singleton; the first caller's Context is the one kept, and later
     * contexts are ignored.
     */
    public static VSSystemManager getInstance(Context context) {
        if (sSystemManager == null) {
            synchronized (VSSystemManager.class) {
                if (sSystemManager == null) {
                    sSystemManager = new VSSystemManager(context);
                }
            }
        }
        return sSystemManager;
    }

    private boolean isEnumType(Object object) {
        return object instanceof Enum;
    }

    public void addNoTouchArea(NoTouchAreaType type, Rect rect) {
        // A value with no matching device enum maps to null, and the call is then skipped
        // silently.
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType enumValue = Utils.enumMapping(type, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (enumValue != null) {
            systemManager.addNoTouchArea(enumValue, rect);
        }
    }

    public void addNoTouchAreaFullScreen(NoTouchAreaType type) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType enumValue = Utils.enumMapping(type, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (enumValue != null) {
            systemManager.addNoTouchAreaFullScreen(enumValue);
        }
    }

    public void cleanAppSettingPassword() {
        systemManager.cleanAppSettingPassword();
    }

    /**
     * clear all certificate keys from system keystore and connected WiFi and Web application profiles,
     * included certifcate, CA certificate, user certificate and private keys.
     * @param resultCb Result callback
     */
    public void clearCredential(com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback resultCb) {
        // greaterThen is inclusive, so devices at exactly 1.8.0 also get the call; older devices
        // never invoke the callback.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.clearCredential(resultCb);
        }
    }

    public void factoryReset() {
        systemManager.factoryReset();
    }

    public String getAppSettingPassword() {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            return systemManager.getAppSettingPassword();
        } else {
            // On older devices a message string is returned in place of a password, so callers
            // cannot tell the two apart by type.
            return "API-getAppSettingPassword not available, device api<1.4";
        }
    }

    public boolean getAppSettingPasswordEnable() {
        return systemManager.getAppSettingPasswordEnable();
    }

    public String getAssetTag() {
        return systemManager.getAssetTag();
    }

    /**
     * Get the boot up input source. Whenever system powers on, it will switch to
     * boot up source
     *
     * @return {"isLastSource":" true/false", "port": "HDMI1/HDMI2/OPS/..."} ex.
     *         { “ports”: “HDMI1, HDMI2, OPS",
     *           "selectedPort": "HDMI2",
     *           "isMultipleCheck": true/false
     *         }
     *       - isLastSource is true if user does not specify boot source, then
     *         selectedPortis empty, system will always switch to last used source
     *         when it boots up
     *       - isMultipleCheck = true, multple ports can be selected
     *       - if selectedPort is not empty & isMultipleSelection=false than selecte port is boot up source
     *       - if selectedPort is not empty & isMultipleSelection=true than user need check availablePorts & listenPortStatus
     *         to decide boot up source
     */
    public JSONObject getBootInputSource() {
        // Before 1.11.0 an empty object is returned, which carries none of the documented keys.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            return systemManager.getBootInputSource();
        } else {
            return new JSONObject();
        }
    }

    public String getBuildNumber() {
        return systemManager.getBuildNumber();
    }

    /**
     * Retrieve CEC HDMI policy
     * @return
     *  Array of object. each object define a rule
     *  ex. [ {"sourceName":"Android","targetType":"TV","targetAddress":10,"opcode":"0x36"}]
     */
    public JSONArray getHdmiCecPolicy() {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)) {
            return systemManager.getHdmiCecPolicy();
        } else {
            return  new JSONArray();
        }
    }

    public boolean getMenuLockEnabled(){
        return systemManager.getMenuLockEnabled();
    }

    public boolean getPhysicalButtonEnabled(){
        return  systemManager.getPhysicalButtonEnabled();
    }

    public String getRunningTime() { return  systemManager.getRunningTime(); }

    public String getScreenLockPassword() {
        return  systemManager.getScreenLockPassword();
    }

    public String getSerialNumber() {
        return  systemManager.getSerialNumber();
    }

    public JSONArray getSystemCredentials() {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            return systemManager.getSystemCredentials();
        } else {
            return  new JSONArray();
        }
    }

    /**
     * Enum defaults are mapped to the device enum of the same simple name before the call, and
     * enum replies are mapped back; other values pass through unchanged.
     */
    public Object getSystemPreference(String key, Object defValue) {
        Object refValue;
        Object replyValue;
        if (isEnumType(defValue)) {
            // Dispatch is by simple class name, so an enum from another class with one of these
            // names reaches a cast and throws ClassCastException.
            String enumType = defValue.getClass().getSimpleName();
            switch(enumType) {
                case "StandByMode":
                    refValue = Utils.enumMapping((StandByMode)defValue, com.pelrotro.vsapi.VSSystemManager.StandByMode.class);
                    break;
                case "NoSignalAction":
                    refValue = Utils.enumMapping((NoSignalAction) defValue, com.pelrotro.vsapi.VSSystemManager.NoSignalAction.class);
                    break;
                case "ToolBarMode":
                    refValue = Utils.enumMapping((ToolBarMode) defValue, com.pelrotro.vsapi.VSSystemManager.ToolBarMode.class);
                    break;
                case "AutoSwitchInputPort":
                    refValue = Utils.enumMapping((AutoSwitchInputPort) defValue, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort.class);
                    break;
                default:
                    // An unsupported enum type returns null without ever querying the device.
                    Log.e(TAG,"getSystemPreference: unknown enum type");
                    return null;
            }
        } else {
           refValue = defValue;
        }
        replyValue = systemManager.getSystemPreference(key, refValue);
        if (isEnumType(replyValue)) {
            // Switches on the reply's own type, whatever the default was.
            String enumType = replyValue.getClass().getSimpleName();
            switch(enumType) {
                case "StandByMode":
                    return Utils.enumMapping((com.pelrotro.vsapi.VSSystemManager.StandByMode) replyValue, StandByMode.class);
                case "NoSignalAction":
                    return  Utils.enumMapping((com.pelrotro.vsapi.VSSystemManager.NoSignalAction) replyValue, NoSignalAction.class);
                case "ToolBarMode":
                    return  Utils.enumMapping((com.pelrotro.vsapi.VSSystemManager.ToolBarMode) replyValue, ToolBarMode.class);
                case "AutoSwitchInputPort":
                    return Utils.enumMapping((com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort) replyValue, AutoSwitchInputPort.class);
                default:
                    Log.e(TAG,"getSystemPreference: unknown enum type from getSystemPreference");
                    return null;
            }
        } else {
            // Non-enum replies, including null, are returned as is.
            return replyValue;
        }
    }

    /**
     * Helper function for retrieving SystenProperty
     * @param key
     * @param value default value
     * @return
     */
    public int getSystemProperties(String key, int value) {
        return systemManager.getSystemProperties(key, value);
    }

    /**
     * Helper function for retrieving SystenProperty
     * @param key
     * @param value default value
     * @return
     */
    public long getSystemProperties(String key, long value) {
        return systemManager.getSystemProperties(key, value);
    }

    /**
     * Helper function for retrieving SystenProperty
     * @param key
     * @param value default value
     * @return
     */
    public String getSystemProperties(String key, String value) {
        return systemManager.getSystemProperties(key, value);
    }

    /**
     * Helper function for retrieving SystenProperty
     * @param key
     * @param value default value
     * @return
     */
    public boolean getSystemProperties(String key, boolean value) {
        return systemManager.getSystemProperties(key, value);
    }

    @Deprecated
    public boolean getUnknownSourceEnabled() {
        return systemManager.getUnknownSourceEnabled();
    }

    public JSONArray getUserCredentials() {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            return systemManager.getUserCredentials();
        } else {
            return  new JSONArray();
        }
    }

    public boolean installApp(String path) {
        return systemManager.installApp(path);
    }

    /**
     * install certificate to system keystore (default) or specfic WiFi & Web application profile
     * If no target specified, install certificate to system keystore.
     * {"target": {"type":"wifi", "SSID":"WPA+WPA2 Enterprise 2"}}
     * @param credentialMap
     * @param resultCb     Result callback
     */
    public void installCredential(JSONObject credentialMap, com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback resultCb) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.installCredential(credentialMap, resultCb);
        }
    }

    public boolean isAppEnable(String pkg) {
        return systemManager.isAppEnable(pkg);
    }

    public boolean isEnergyStarMode() {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_2)) {
            // From 1.11.2 the setting is read as the ECO_MODE preference; the cast throws if the
            // reply is null or not a Boolean.
            return (boolean) getSystemPreference("ECO_MODE", Boolean.FALSE);
        } else {
            return systemManager.isEnergyStarMode();
        }
    }

    public boolean isNoTouchAreaFullScreen() {
        return systemManager.isNoTouchAreaFullScreen();
    }

    @Deprecated
    public boolean isPrivacyEnabled() {
        return systemManager.isPrivacyEnabled();
    }

    /**
     * Register callback when user change defalt launcher application  {"app-default-home":[{app_string},{app_string},{app_string}]}
     * @param handler
     * @param callback
     */
    public void registerAppEnableChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IStatusChangedJsonCallback callback) {
        // Registration and unregistration share the same 1.10.0 gate, so below it neither call
        // reaches the device.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_10_0)) {
            systemManager.registerAppEnableChanged(handler, callback);
        }
    }

    public void registerBootInputSourceChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IStatusChangedJsonCallback callback) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.registerBootInputSourceChanged(handler, callback);
        }
    }

    /**
     * Register callback when user change system preference value
     * @param key system preference key
     * @param handler
     * @param callback
     */
    public void registerOnSystemPrefChanged(String key, Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISystemPrefChangedCallback callback) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            systemManager.registerOnSystemPrefChanged(key, handler, callback);
        }
    }

    /**
     * Remove CEC HDMI policy by CEC HDMI rule
     * ex. [{"sourceName":"Android","targetType":"TV","targetAddress":10,"opcode":"0x36"}]
     * @param id
     */
    public void removeHdmiCecPolicy(int id) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)) {
            systemManager.removeHdmiCecPolicy(id);
        }
    }

    public void removeNoTouchArea(NoTouchAreaType type) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType enumValue = Utils.enumMapping(type, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (enumValue != null) {
            systemManager.removeNoTouchArea(enumValue);
        }
    }

    public void removeNoTouchAreaFullScreen(NoTouchAreaType type) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType enumValue = Utils.enumMapping(type, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (enumValue != null) {
            systemManager.removeNoTouchAreaFullScreen(enumValue);
        }
    }

    /**
     * remove certificate from system keystore (default) or specfic WiFi & Web application profile
     * If no target specified, remove certificate from system keystore.
     * {"target": {"type":"wifi", "SSID":"WPA+WPA2 Enterprise 2"}}
     * @param credentialObj credential string represents by PEM    in credentialMap
     */
    public void removeUserCredential(JSONObject credentialObj) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.removeUserCredential(credentialObj);
        }
    }

    public void setAppEnable(String pkg, boolean en) {
        systemManager.setAppEnable(pkg, en);
    }

    public void setAppSettingPassword(String pwd) {
        systemManager.setAppSettingPassword(pwd);
    }

    public void setAppSettingPasswordEnable(boolean en) {
        systemManager.setAppSettingPasswordEnable(en);
    }

    public void setAssetTag(String tag) {
        systemManager.setAssetTag(tag);
    }

    /**
     * Set the specific boot input as boot up source. Whenever system powers on, it will switch to
     * boot up source. Always show last input source if boot up source is empty or invalid.
     * Note: Apply parameter by "reset" to use default setting (last source)
     *
     * @param source {"port":"all/HDMI1/HDMI2/..."}
     */
    public void setBootInputSource(JSONObject source) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.setBootInputSource(source);
        }
    }

    /**
     * Disable or enable the monitor Eco-mode
     */
    public void setEnergyStarMode(boolean en) {
        // From 1.11.2 the value is written both as a preference and through the direct call; below
        // that only the direct call runs.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_2)) {
            setSystemPreference("ECO_MODE", en);
        }
        systemManager.setEnergyStarMode(en);
    }

    public void setMenuLockEnabled(boolean en) {
        systemManager.setMenuLockEnabled(en);
    }

    public void setPhysicalButtonEnabled(boolean en) {
        systemManager.setPhysicalButtonEnabled(en);
    }

    @Deprecated
    public void setPrivacyEnabled(boolean en) {
        systemManager.setPrivacyEnabled(en);
    }

    public void setScreenLockPassword(String password) {
        systemManager.setScreenLockPassword(password);
    }

    public void setSystemCredentialState(JSONObject credentialObj, com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback resultCb) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.setSystemCredentialState(credentialObj, resultCb);
        }
    }

    public void setSystemPreference(String key, Object newValue) {
        if (isEnumType(newValue)) {
            String enumType = newValue.getClass().getSimpleName();
            Object enumValue;
            switch(enumType) {
                case "StandByMode":
                    enumValue = Utils.enumMapping((StandByMode)newValue, com.pelrotro.vsapi.VSSystemManager.StandByMode.class);
                    break;
                case "NoSignalAction":
                    enumValue = Utils.enumMapping((NoSignalAction) newValue, com.pelrotro.vsapi.VSSystemManager.NoSignalAction.class);
                    break;
                case "ToolBarMode":
                    enumValue = Utils.enumMapping((ToolBarMode) newValue, com.pelrotro.vsapi.VSSystemManager.ToolBarMode.class);
                    break;
                case "AutoSwitchInputPort":
                    enumValue = Utils.enumMapping((AutoSwitchInputPort) newValue, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort.class);
                    break;
                default:
                    // Any other enum type leaves this null, and the write is then abandoned below.
                    enumValue = null;
            }
            // A mapping that yields null is logged as unknown too, so nothing is sent to the
            // device.
            if (enumValue != null) {
                newValue = enumValue;
            } else {
                Log.e(TAG,"setSystemPreference: unknown enum type");
                return;
            }
        }
        systemManager.setSystemPreference(key, newValue);
    }

    @Deprecated
    public void setUnknownSourceEnabled(boolean en) {
        systemManager.setUnknownSourceEnabled(en);
    }

    public void setVsService(Context context) {
        // Replaces the wrapped manager; the cast fails if the device returns another type for this
        // name.
        systemManager = (com.pelrotro.vsapi.VSSystemManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_SYSTEM_SERVICE);
    }

    /**
     * unRegister callback when user change defalt launcher application
     * @param handler
     */
    public void unRegisterAppEnableChanged(Handler handler) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_10_0)) {
            systemManager.unRegisterAppEnableChanged(handler);
        }
    }

    public void unRegisterBootInputSourceChanged(Handler handler) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.unRegisterBootInputSourceChanged(handler);
        }
    }

    /**
     * unRegister callback when user change system preference value
     * @param handler
     */
    public void unRegisterOnSystemPrefChanged(Handler handler) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            systemManager.unRegisterOnSystemPrefChanged(handler);
        }
    }

    public boolean uninstallApp(String pkg) {
        return systemManager.uninstallApp(pkg);
    }

    /**
     * Receive CEC HDMI update policy. Once success, the policy will be applied to system.
     * @param id policy id
     */
    public void updateHdmiCecPolicy(int id) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)) {
            systemManager.updateHdmiCecPolicy(id);
        }
    }
}
