package cz.draviria.android.light.sicp.sony;

/**
 * SICP command to get Sony device's MAC address.
 */
public class SICPSonyGetMacAddress extends SICPSonyCommand {
    public String macAddress;

    public SICPSonyGetMacAddress(String interfaceName) {
        mType = MSG_ENQUIRY;
        // Example: "eth0" becomes "eth0" followed by twelve "#" characters. Longer names are sent
        // unchanged.
        mCommand = new byte[]{ 0x4D, 0x41, 0x44, 0x52 }; // MADR
        // Interface name is right-padded with "#" characters to 16 chars
        while (interfaceName.length() < 16)
            interfaceName += "#";
        mArgs = interfaceName.getBytes();
    }

    @Override
    boolean parseResult(String responseData) {
        // A reply of 16x "F" carries no address
        if (responseData.equals("FFFFFFFFFFFFFFFF"))
            return true;

        // Remove padding and insert ":" into actual result
        macAddress = responseData.replaceAll("#", "").replaceAll("(..)(?!$)", "$1:");
        return true;
    }
}
