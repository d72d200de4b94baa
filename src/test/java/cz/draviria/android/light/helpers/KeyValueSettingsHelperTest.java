/*
 * Tests KeyValueSettingsHelper by loading its shared static map, either through parseJsonString or
 * by writing straight into the map that getSettings returns, then checking each typed getter's
 * success flag and fallback value. Because the map is static, tearDown clears it after each test
 * so keys cannot leak between tests.
 */
package cz.draviria.android.light.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class KeyValueSettingsHelperTest {

    @Before
    public void setUp() {
        // Setup method for any required initialization before tests are run
    }

    /**
     * Works only because getSettings returns the live map rather than a copy.
     */
    @After
    public void tearDown() {
        // Cleanup method to reset the state after each test
        KeyValueSettingsHelper.getSettings().clear();
    }

    @Test
    public void testParseJsonString() throws JSONException {
        // Only the three values are checked, not the map size.
        JSONObject json = new JSONObject("{\"key1\":\"value1\", \"key2\":\"value2\", \"key3\":\"value3\"}");
        KeyValueSettingsHelper.parseJsonString(json);

        assertEquals("value1", KeyValueSettingsHelper.getSettings().get("key1"));
        assertEquals("value2", KeyValueSettingsHelper.getSettings().get("key2"));
        assertEquals("value3", KeyValueSettingsHelper.getSettings().get("key3"));
    }

    @Test
    public void testTryGetBoolValue() {
        // key3 is neither true nor false in any case, so it exercises the fall-through to failure.
        KeyValueSettingsHelper.getSettings().put("key1", "true");
        KeyValueSettingsHelper.getSettings().put("key2", "false");
        KeyValueSettingsHelper.getSettings().put("key3", "invalid");

        TryResult<Boolean> result = KeyValueSettingsHelper.tryGetBoolValue("key1");
        assertTrue(result.isSuccess());
        assertTrue(result.getValue());

        result = KeyValueSettingsHelper.tryGetBoolValue("key2");
        assertTrue(result.isSuccess());
        assertFalse(result.getValue());

        result = KeyValueSettingsHelper.tryGetBoolValue("key3");
        assertFalse(result.isSuccess());
        // On failure the getter still returns Boolean false, so unboxing here cannot hit null.
        assertFalse(result.getValue());
    }

    @Test
    public void testTryGetDoubleValue() {
        KeyValueSettingsHelper.getSettings().put("key1", "45.67");
        KeyValueSettingsHelper.getSettings().put("key2", "not_a_double");

        TryResult<Double> result = KeyValueSettingsHelper.tryGetDoubleValue("key1");
        assertTrue(result.isSuccess());
        // The 0.001 delta absorbs the binary floating-point representation of 45.67.
        assertEquals(45.67, result.getValue(), 0.001);

        result = KeyValueSettingsHelper.tryGetDoubleValue("key2");
        assertFalse(result.isSuccess());
        // Compared as a boxed Double because getValue returns Double.
        assertEquals(Double.valueOf(0.0), result.getValue());
    }

    @Test
    public void testTryGetEnumValue() {
        // The getter uppercases its input, so "value1" would match as well.
        KeyValueSettingsHelper.getSettings().put("key1", "VALUE1");
        KeyValueSettingsHelper.getSettings().put("key2", "INVALID_VALUE");

        TryResult<ExampleEnum> result = KeyValueSettingsHelper.tryGetEnumValue("key1", ExampleEnum.class);
        assertTrue(result.isSuccess());
        assertEquals(ExampleEnum.VALUE1, result.getValue());

        result = KeyValueSettingsHelper.tryGetEnumValue("key2", ExampleEnum.class);
        assertFalse(result.isSuccess());
        // Enum failures return null, not a default constant.
        assertNull(result.getValue());
    }

    @Test
    public void testTryGetIntValue() {
        KeyValueSettingsHelper.getSettings().put("key1", "123");
        KeyValueSettingsHelper.getSettings().put("key2", "not_an_integer");

        TryResult<Integer> result = KeyValueSettingsHelper.tryGetIntValue("key1");
        assertTrue(result.isSuccess());
        assertEquals(Integer.valueOf(123), result.getValue());

        result = KeyValueSettingsHelper.tryGetIntValue("key2");
        assertFalse(result.isSuccess());
        // Without isSuccess, this fallback 0 could not be told apart from a stored "0".
        assertEquals(Integer.valueOf(0), result.getValue());
    }

    @Test
    public void testTryGetStringValue() {
        KeyValueSettingsHelper.getSettings().put("key1", "value1");
        KeyValueSettingsHelper.getSettings().put("key2", "value2");

        TryResult<String> result = KeyValueSettingsHelper.tryGetStringValue("key1");
        assertTrue(result.isSuccess());
        assertEquals("value1", result.getValue());

        result = KeyValueSettingsHelper.tryGetStringValue("key2");
        assertTrue(result.isSuccess());
        assertEquals("value2", result.getValue());

        // key3 was never put, so this covers the missing-key path rather than a parse failure.
        result = KeyValueSettingsHelper.tryGetStringValue("key3");
        assertFalse(result.isSuccess());
        assertNull(result.getValue());
    }

    // Example Enum for testing tryGetEnumValue
    enum ExampleEnum {
        /**
         * The only constant; INVALID_VALUE has none, so valueOf throws and the getter reports
         * failure.
         */
        VALUE1,
    }
}
