/*
 * Singleton wrapper over the platform network service for DHCP, Ethernet, MAC and proxy settings,
 * created once through double-checked locking, with the service looked up in its constructor. It
 * adds an inner VSDhcpInfo subclass whose own fields shadow the service type's fields, and copies
 * values between the two when reading and writing. Wi-Fi MAC and proxy calls first check the
 * device version from VSServiceManagerCompat and fall back to an empty string, or to no action, on
 * older devices.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSNetworkManager {
    com.pelrotro.vsapi.VSNetworkManager nwManager;
    private static volatile VSNetworkManager sNwManager;

    VSNetworkManager(Context context) {
        setVsService(context);
    }

    public static VSNetworkManager getInstance(Context context) {
        if (sNwManager == null) {
            synchronized (VSNetworkManager.class) {
                if (sNwManager == null) {
                    sNwManager = new VSNetworkManager(context);
                }
            }
        }
        return sNwManager;
    }

    public void setVsService(Context context) {
        nwManager = (com.pelrotro.vsapi.VSNetworkManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_NETWORK_SERVICE);
    }

    public boolean isDhcpEnabled() {
        return nwManager.isDhcpEnabled();
    }

    public void setDhcpEnabled(boolean enable) {
        nwManager.setDhcpEnabled(enable);
    }

    public boolean isEthernetEnabled() {
        return nwManager.isEthernetEnabled();
    }

    public void setEthernetEnable(boolean enable) {
        nwManager.setEthernetEnable(enable);
    }

    /**
     * Inner class, so each instance needs the enclosing manager's service object to construct its
     * service-type parent; its fields shadow the parent's fields of the same names.
     */
    public class VSDhcpInfo extends com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo {
        public boolean isDhcp = false;
        public String ip = null;
        public String mask = null;
        public String gateway = null;
        public String dns1 = null;
        public String dns2 = null;
        public String mac = null;

        public VSDhcpInfo() {
            // Qualified superclass call: the parent is itself an inner class of the service
            // manager, so nwManager supplies its enclosing instance and must already be set.
            VSNetworkManager.this.nwManager.super();
        }

        /**
         * Copies the parent-typed fields of info into the shadowing fields here, which are what
         * toString and callers reading through this type see.
         */
        public VSDhcpInfo(com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo info) {
            VSNetworkManager.this.nwManager.super();
            this.isDhcp = info.isDhcp;
            this.ip = info.ip;
            this.mask = info.mask;
            this.gateway = info.gateway;
            this.dns1 = info.dns1;
            this.dns2 = info.dns2;
            this.mac = info.mac;
        }

        @Override
        public String toString() {
            return "isDhcp=" + isDhcp +
                    ", ip=" + ip +
                    ", mask=" + mask +
                    ", gateway=" + gateway +
                    ", dns1=" + dns1 +
                    ", dns2=" + dns2 +
                    ", mac=" + mac;
        }
    }

    /**
     * Passed as the service type, so the service sees the parent's fields, not the ones shadowed
     * here; the values set here are copied into them first.
     */
    public void setDhcpInfo(VSDhcpInfo info) {
        // Assigning through the parent-typed reference writes the parent's fields rather than the
        // shadowing ones, so the service receives the caller's values.
        com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo parent = info;
        parent.isDhcp = info.isDhcp;
        parent.ip = info.ip;
        parent.mask = info.mask;
        parent.gateway = info.gateway;
        parent.dns1 = info.dns1;
        parent.dns2 = info.dns2;
        parent.mac = info.mac;
        nwManager.setDhcpInfo(parent);
    }

    public VSDhcpInfo getDhcpInfo() {
        // Wraps the service result, copying its fields into the shadowing ones.
        return new VSDhcpInfo(nwManager.getDhcpInfo());
    }

    public String getEthernetMacAddress() {
        return nwManager.getEthernetMacAddress();
    }

    public String getWifiMacAddress() {
        // Unless DEVICE_VERSION.greaterThen(VERSION_1_9_0) holds, returns an empty string without
        // calling the service.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_9_0)) {
            return nwManager.getWifiMacAddress();
        }
        return "";
    }

    public String getCurrentMacAddress() {
        return nwManager.getCurrentMacAddress();
    }

    public String getEthernetProxy() {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            return nwManager.getEthernetProxy();
        }
        return "";
    }

    @Deprecated
    public String getProxySettings() {
        return getEthernetProxy();
    }

    public void setEthernetProxy(String proxy) {
        // On devices where the version check fails, the proxy is not set and no error is raised.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            nwManager.setEthernetProxy(proxy);
        }
    }

    @Deprecated
    public void setProxySettings(String proxy) {
        setEthernetProxy(proxy);
    }

}
