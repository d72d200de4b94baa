/*
 * Wraps a port number and serializes it as a one-field JSON object under "port".
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFileServerInfo {

    int port;
    public HttpFileServerInfo(int port) {
        this.port = port;
    }

    public JSONObject toJSON() {

        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the object is returned even if the put failed.
        try {
            json.put("port", this.port);
        } catch (JSONException e) {
        }
        return json;
    }

}
