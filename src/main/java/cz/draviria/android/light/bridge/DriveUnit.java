/*
 * Holds one storage unit's byte counts and turns them into a JSON object.
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveUnit
{
    public enum DriveType
    {
        Internal,
        External
    }

    String id;
    long freeBytes;
    long totalBytes;
    long usedBytes;
    DriveType type;

    public DriveUnit(DriveType type, String id, long total, long free)
    {
        this.id = id;
        this.type = type;
        this.totalBytes = total;
        this.freeBytes = free;
        // Used space is derived, not passed in: total 500 and free 120 give used 380.
        this.usedBytes = total - free;
    }

    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            // A null id drops the "id" key, since org.json put removes a key on null; type is kept
            // as the enum and written out by name.
            json
                    .put("id", id)
                    .put("total", totalBytes)
                    .put("free", freeBytes)
                    .put("used", usedBytes)
                    .put("type", type);
        }
        catch (JSONException ignored) {}

        return json;
    }
}
