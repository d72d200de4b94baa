/*
 * Exposes the platform control service through its own Position, LauncherMode and VSKeyItem enums,
 * translating each to the service's same-named enum before forwarding. Like the other managers it
 * is a double-checked-locking singleton that looks up the service once in its constructor. The
 * switch and key methods convert their argument with Utils.enumMapping and do nothing when no
 * same-named service constant exists, while getLauncherMode converts the service's answer back and
 * returns null in that case.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSControlManager {
    com.pelrotro.vsapi.VSControlManager controlManager;
    /**
     * Volatile so unlocked reads in getInstance see a fully constructed object.
     */
    private static volatile VSControlManager sVsControlManager;

    VSControlManager(Context context){
        setVsService(context);
    }

    /**
     * Only the first caller's context is used to create the instance; later calls ignore their
     * argument.
     */
    public static VSControlManager getInstance(Context context) {
        if (sVsControlManager == null) {
            synchronized (VSControlManager.class) {
                if (sVsControlManager == null) {
                    sVsControlManager = new VSControlManager(context);
                }
            }
        }
        return sVsControlManager;
    }

    /**
     * Replaces the service object that every other method forwards to.
     */
    public void setVsService(Context context) {
        controlManager = (com.pelrotro.vsapi.VSControlManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_CONTROL_SERVICE);
    }

    /**
     * A null position throws inside Utils.enumMapping when its toString is called, rather than
     * being skipped.
     */
    public void switchToSettings(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        // Skips the call when the service enum has no constant named like this one; for example,
        // if it had no Right, passing Right would do nothing.
        if(pos != null) {
            controlManager.switchToSettings(pos);
        }
    }

    @Deprecated
    public void switchToDisplayTab(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToDisplayTab(pos);
        }
    }

    public void switchToOSDSettings(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToOSDSettings(pos);
        }
    }

    @Deprecated
    public void switchToVGATab(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToVGATab(pos);
        }
    }

    @Deprecated
    public void switchToAudioTab(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToAudioTab(pos);
        }
    }

    public void switchToDataTimeSettings(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToDataTimeSettings(pos);
        }
    }

    public void switchToWifiSettings(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToWifiSettings(pos);
        }

    }

    public void switchToEthernetSettings(Position position) {
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if(pos != null) {
            controlManager.switchToEthernetSettings(pos);
        }
    }

    /**
     * Key names must match the service's VSKeyItem constants exactly, including case, because
     * matching compares toString text.
     */
    public void sendVSKeyEvent(VSKeyItem keyItem) {
        com.pelrotro.vsapi.VSControlManager.VSKeyItem item = Utils.enumMapping(keyItem, com.pelrotro.vsapi.VSControlManager.VSKeyItem.class);
        if(item != null) {
            controlManager.sendVSKeyEvent(item);
        }
    }

    @Deprecated
    public void openFileWithFileBrowser(String filePath) {
        controlManager.openFileWithFileBrowser(filePath);
    }

    @Deprecated
    public String getSettingsPackageName() {
        return controlManager.getSettingsPackageName();
    }

    @Deprecated
    public String getFileBrowserPackageName() {
        return controlManager.getFileBrowserPackageName();
    }

    @Deprecated
    public LauncherMode getLauncherMode() {
        // Maps the service's mode back by name; a mode with no same-named constant here comes back
        // as null.
        return Utils.enumMapping(controlManager.getLauncherMode(), LauncherMode.class);
    }

    /**
     * Constant names are matched by text against the service's Position, so renaming one here
     * breaks the mapping and turns the switch calls into no-ops.
     */
    public enum Position {
        Left,Right,
    }

    public enum LauncherMode {
        Education,Corporate,WCD
    }

    public enum VSKeyItem {
        MENU,
        UP,
        DOWN,
        LEFT,
        RIGHT,
        ENTER,
        AUTO,
        BLANK,
        SOURCE,
        FREEZE,
        MUTE,
        EXIT;
    }
}
