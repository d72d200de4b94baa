/*
 * Holds total, free and used memory in bytes and turns them into a JSON object.
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryInfo
{
    long freeBytes;
    long totalBytes;
    long usedBytes;

    public MemoryInfo(long total, long free, long used)
    {
        this.totalBytes = total;
        this.freeBytes = free;
        // Unlike DriveUnit, used is taken as given and is not checked against total minus free.
        this.usedBytes = used;
    }

    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            json
                    .put("total", totalBytes)
                    .put("free", freeBytes)
                    .put("used", usedBytes);
        }
        catch (JSONException ignored) {}

        return json;
    }
}
