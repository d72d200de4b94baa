/*
 * Keeps one process-wide string-to-string settings map, filled from a JSON object or replaced
 * wholesale, and reads typed values from it. Each tryGet method returns a TryResult whose flag is
 * false when the map is null, the key is absent or the text doesn't convert, with a type default
 * (false, 0, 0.0 or null) as the value.
 */
package cz.draviria.android.light.helpers;

import cz.draviria.android.light.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueSettingsHelper {

    private static final String TAG = "KeyValueSettingsHelper";
    /**
     * Shared by all callers, and getSettings hands out this live map, so edits made through it
     * change what every getter sees.
     */
    private static Map<String, String> settings = new HashMap<>();

    public static Map<String, String> getSettings()
    {
        return settings;
    }

    public static void parseJsonString(JSONObject jsonObject) throws JSONException {
        try {
            // Cleared first so keys from an earlier load don't survive; if any step throws, the
            // map stays partly filled and the exception is logged and rethrown.
            settings.clear();

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                settings.put(key, value);
            }
        } catch (Exception e) {
            Logger.w(TAG, "Error parsing JSON string: " + e.getMessage());
            throw e;
        }
    }
    /**
     * Replaces the map reference; with null, every tryGet method reports failure instead of
     * throwing.
     */
    public static void setSettings(Map<String, String> settings) {
        KeyValueSettingsHelper.settings = settings;
    }

    public static TryResult<Boolean> tryGetBoolValue(String key) {
        if (settings == null) {
            return new TryResult<>(false, false);
        }

        if (settings.containsKey(key)) {
            String value = settings.get(key);
            // Case-insensitive, so "TRUE" and "False" are accepted; other text such as "yes" falls
            // through to failure.
            if ("true".equalsIgnoreCase(value)) {
                return new TryResult<>(true, true);
            } else if ("false".equalsIgnoreCase(value)) {
                return new TryResult<>(true, false);
            }
        }

        return new TryResult<>(false, false);
    }

    public static TryResult<Double> tryGetDoubleValue(String key) {
        if (settings == null) {
            return new TryResult<>(false, 0.0);
        }

        if (settings.containsKey(key)) {
            try {
                // parseDouble trims surrounding whitespace and also accepts forms such as "1e3"
                // and "NaN".
                double value = Double.parseDouble(settings.get(key));
                return new TryResult<>(true, value);
            } catch (NumberFormatException e) {
            }
        }

        return new TryResult<>(false, 0.0);
    }

    public static <T extends Enum<T>> TryResult<T> tryGetEnumValue(String key, Class<T> enumType) {
        if (settings == null) {
            return new TryResult<>(false, null);
        }

        if (settings.containsKey(key)) {
            try {
                // Uppercased before lookup so "value1" matches a constant VALUE1; a constant
                // containing lowercase letters can never match.
                T value = Enum.valueOf(enumType, settings.get(key).toUpperCase());
                return new TryResult<>(true, value);
            } catch (IllegalArgumentException e) {
            }
        }

        return new TryResult<>(false, null);
    }

    public static TryResult<Integer> tryGetIntValue(String key) {
        if (settings == null) {
            return new TryResult<>(false, 0);
        }

        if (settings.containsKey(key)) {
            try {
                // parseInt does not trim, so " 12", "12.0" or a value beyond the int range fails
                // and yields 0.
                int value = Integer.parseInt(settings.get(key));
                return new TryResult<>(true, value);
            } catch (NumberFormatException e) {
            }
        }

        return new TryResult<>(false, 0);
    }

    public static TryResult<String> tryGetStringValue(String key) {
        if (settings == null) {
            return new TryResult<>(false, null);
        }

        if (settings.containsKey(key)) {
            // Succeeds for any present key, even one mapped to null.
            return new TryResult<>(true, settings.get(key));
        }

        return new TryResult<>(false, null);
    }
}
