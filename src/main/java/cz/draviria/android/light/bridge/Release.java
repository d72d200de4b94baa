/*
 * Holds a release's file size and download URL. toString prints both in a JSON-like form, with
 * each value in single quotes.
 */
package cz.draviria.android.light.bridge;

public class Release {

    /**
     * File size.
     */
    public int size;

    /**
     * Full download link.
     */
    public String url;

    public Release(int size, String url) {
        this.size = size;
        this.url = url;
    }

    @Override
    public String toString() {
        return "{ size: '" + size + "', url: '" + url + "' }";
    }
}
