/*
 * Stand-in for the permission helper's request (XXPermissions, renamed; not served by Maven
 * Central). Permissions the app already holds are answered at once; the others are asked for
 * through a headless fragment, which hands the system's answer to the callback.
 */

package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest {
    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest add(String... names) {
        for (String name : names) {
            permissions.add(name);
        }
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fragment.all = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Asks for the missing permissions once it is attached, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;
        Set<String> all;

        @Override
        public void onResume() {
            super.onResume();
            // Asked once: the activity resumes again when the system's dialog closes.
            String[] ask = permissions;
            permissions = null;
            if (ask != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(ask, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : all) {
                if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean never = false;
            for (String permission : denied) {
                never |= !shouldShowRequestPermissionRationale(permission);
            }
            PermissionCallback result = callback;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                result.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                result.onDenied(denied, never);
            }
        }
    }
}
