/*
 * Describes one network link by ip, mac and type and turns it into a JSON object.
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConnection
{
    public enum NetworkType
    {
        Ethernet,
        Wifi
    }

    String ip;
    String mac;
    NetworkType type;

    public NetworkConnection(String ip, String mac, NetworkType type)
    {
        this.ip = ip;
        this.mac = mac;
        this.type = type;
    }

    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            // With ip null the key is left out, e.g. a Wifi link with no ip gives only "mac" and
            // "type".
            if (this.ip != null) {
                json.put("ip", this.ip);
            }
            json
                    .put("mac", this.mac)
                    .put("type", this.type);
        }
        catch (JSONException ignored) {}

        return json;
    }
}
