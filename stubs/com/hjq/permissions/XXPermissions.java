// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions and
// all-files access through a headless fragment; only what this app calls. Written for this project.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    public static final int REQUEST_CODE = 1025;

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The app declares it has adapted to scoped storage, so storage permissions are requested as
     * asked; this stand-in never rewrites them and has nothing to keep.
     */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(expand(permissions));
        return this;
    }

    /** Adds a headless fragment that asks for the missing permissions and reports to callback. */
    public void request(OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : expand(permissions)) {
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        // The primary storage, as the no-argument isExternalStorageManager() checks.
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Below API 30 all-files access does not exist: it stands for the two storage permissions. */
    private static List<String> expand(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                list.addAll(Arrays.asList(Permission.Group.STORAGE));
            } else {
                list.add(p);
            }
        }
        return list;
    }

    /** First the all-files-access settings page (if asked and missing), then the runtime dialog. */
    public static final class PermissionFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;
        private boolean settingsShown;
        private boolean requested;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system: the request it belonged to is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            next();
        }

        private void next() {
            Context context = requireContext();
            if (!settingsShown && Arrays.asList(permissions).contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && !isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE)) {
                settingsShown = true;
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), REQUEST_CODE);
                return;
            }
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !isGranted(context, p)) missing.add(p);
            }
            if (!requested && !missing.isEmpty()) {
                requested = true;
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                (isGranted(context, p) ? granted : denied).add(p);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) next();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE) next();
        }
    }
}
