/*
 * Four orientation values passed to the bridge's onScreenManagerSetOrientation handler.
 */
package cz.draviria.android.light.bridge;

public enum Orientation {
    Clockwise0,
    Clockwise90,
    Clockwise180,
    Clockwise270
}
