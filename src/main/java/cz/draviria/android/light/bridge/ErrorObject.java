/*
 * JSON object carrying a message and a name taken from ErrorName, sent as the error payload of a
 * Cordova callback.
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorObject extends JSONObject
{
    public enum  ErrorName
    {
        AbortError,
        EncodingError,
        Error,
        InvalidModificationError,
        InvalidStateError,
        NoModificationAllowedError,
        NotFoundError,
        NotReadableError,
        PathExistsError,
        QuotaExceededError,
        RangeError,
        ReferenceError,
        SecurityError,
        SyntaxError,
        TypeError
    }

    public ErrorObject(String message, ErrorName name)
    {
        try
        {
            this.put("message", message);
            // A null name throws NullPointerException here, which the JSONException catch does not
            // stop.
            this.put("name", name.toString());
        }
        catch (JSONException ignored)
        {
        }
    }

    public ErrorObject(Throwable error)
    {
        // Simple class name plus message, e.g. an IllegalStateException("busy") gives
        // "IllegalStateException: busy"; the name is always Error.
        this(error.getClass().getSimpleName() + ": " + error.getMessage(), ErrorName.Error);
    }
}
