package com.pelrotro.vsapicompat;

/**
 * Semantic version of the device API, compared field by field in major, minor, patch order.
 */
public class VSVersion implements Comparable<VSVersion> {
    private int majorVersion;
    private int minorVersion;
    private int patchVersion;

    public VSVersion(int major, int minor, int patch) {
        this.majorVersion = major;
        this.minorVersion = minor;
        this.patchVersion = patch;
    }

    /**
     * Compare two version
     *
     * @param ref reference version
     * @return -1, on the version is smaller
     *          0, these two versions are equal
     *          1, on the version is bigger
     */
    @Override
    public int compareTo(VSVersion ref) {
        int majorRef = ref.getMajorVersion();
        int minorRef = ref.getMinorVersion();
        int patchRef = ref.getPatchVersion();
        if (majorVersion > majorRef) {
            return 1;
        } else if (majorVersion < majorRef) {
            return -1;
        } else {
            if (minorVersion > minorRef) {
                return 1;
            } else if (minorVersion < minorRef) {
                return -1;
            } else {
                if (patchVersion > patchRef) {
                    return 1;
                } else if (patchVersion < patchRef) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    /**
     * Check if larger or equal to target version
     * @param targetVersion
     * @return true, if this version is larger or equal to target version
     */
    public  boolean greaterThen(VSVersion targetVersion) {
        return (compareTo(targetVersion) >= 0) ? true : false;
    }

    @Override
    public String toString() {
        return "v" +
                majorVersion +
                "." +
                minorVersion +
                "." +
                patchVersion;
    }
}
