/*
 * Wraps the platform audio service in a process-wide singleton and forwards each volume and mute
 * call and callback registration to it unchanged. getInstance builds the single instance once with
 * double-checked locking, and the constructor fetches the service object through VSServiceManager;
 * every other method relies on that lookup having returned a usable service.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

public class VSAudioManager {
    com.pelrotro.vsapi.VSAudioManager audioManager;
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile VSAudioManager sVsAudioManager;
    VSAudioManager(Context context){
        setVsService(context);
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance whatever context they pass.
     */
    public static VSAudioManager getInstance(Context context) {
        if (sVsAudioManager == null) {
            synchronized (VSAudioManager.class) {
                if (sVsAudioManager == null) {
                    sVsAudioManager = new VSAudioManager(context);
                }
            }
        }
        return sVsAudioManager;
    }

    /**
     * Public, so callers can fetch the service again later; it replaces the object that all other
     * methods forward to.
     */
    public void setVsService(Context context) {
        audioManager = (com.pelrotro.vsapi.VSAudioManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_AUDIO_SERVICE);
    }

    public int getVolume() {
        return audioManager.getVolume();
    }

    public void setVolume(int volume) {
        audioManager.setVolume(volume);
    }

    public boolean getMute() {
        return audioManager.getMute();
    }

    public void setMute(boolean enable) {
        audioManager.setMute(enable);
    }

    public void registerOnVolumeChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IVolumeChangedCallback callback) {
        audioManager.registerOnVolumeChanged(handler, callback);
    }

    public void unregisterOnVolumeChanged(com.pelrotro.vsapi.VSStatusCallback.IVolumeChangedCallback callback) {
        audioManager.unregisterOnVolumeChanged(callback);
    }

    public void registerOnMuteChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IMuteChangedCallback callback) {
        audioManager.registerOnMuteChanged(handler, callback);
    }

    public void unregisterOnMuteChanged(com.pelrotro.vsapi.VSStatusCallback.IMuteChangedCallback callback) {
        audioManager.unregisterOnMuteChanged(callback);
    }
}
