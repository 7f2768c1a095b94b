package app.permission;

import android.Manifest;

/**
 * Stand-in for the permission helper's permission names (XXPermissions, renamed; not served by
 * Maven Central).
 */
public class Permission {
    /** Reading and writing shared storage. */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
