/*
 * Counts constructions in MmkvStore and exposes one lazily created shared instance holding the
 * count at its creation.
 */
package app.folder;

import app.storage.MmkvStore;

public class PathVersion {
    // key of the stored path version
    public static final String PATH_VERSION_KEY = "path_saving_version";
    public static volatile PathVersion instance;
    public long version;

    public PathVersion() {
        // A missing key reads as 0, so the first construction ever stores and holds 1; each later
        // one adds one.
        long value = MmkvStore.instance.getLong(PATH_VERSION_KEY, 0);
        value += 1;
        version = value;
        MmkvStore.instance.putLong(PATH_VERSION_KEY, value);
    }

    public static PathVersion getInstance() {
        if (instance == null) {
            synchronized (PathVersion.class) {
                if (instance == null) {
                    instance = new PathVersion();
                }
            }
        }
        return instance;
    }
}
