/*
 * Power-on command: sends a fixed request unchanged and accepts any non-status reply that passed
 * the base length and checksum checks.
 */
package cz.draviria.android.light.impl.philips.sicp;

public class SICPPowerStateOn extends SICPCommand {

    private final static byte[] REQUEST = new byte[]{6, 1, 0, 24, 2, 29};


    @Override
    byte[] getBytes() {
        return REQUEST;
    }

    @Override
    boolean parseResponse(byte[] response) {
        return true;
    }
}
