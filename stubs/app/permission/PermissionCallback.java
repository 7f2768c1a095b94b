/*
 * Stand-in for the permission helper's result callback (XXPermissions, renamed).
 */

package app.permission;

import java.util.List;

public interface PermissionCallback {
    /** Some permissions were granted; {@code all} tells whether every one asked for was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; {@code never} tells whether one may not be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
