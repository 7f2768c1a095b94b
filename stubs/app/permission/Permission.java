/*
 * Stand-in for the permission helper's permission names (XXPermissions, renamed; not served by
 * Maven Central).
 */

package app.permission;

import android.Manifest;

public class Permission {
    /** Reading and writing shared storage. */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
