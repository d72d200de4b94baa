/*
 * Immutable pair of a success flag and a value; a failed result still carries a default value, so
 * callers must check isSuccess.
 */
package cz.draviria.android.light.helpers;

public class TryResult<T> {
    private final boolean success;
    private final T value;

    public TryResult(boolean success, T value) {
        this.success = success;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
