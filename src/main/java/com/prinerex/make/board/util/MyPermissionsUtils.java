package com.prinerex.make.board.util;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs an action once the given permissions are granted, asking for them first when needed.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * Calls listener at once when every permission is granted; otherwise requests them and calls it
     * after all are granted. A denial only shows a toast.
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.havePermission();
            return;
        }
        XXPermissions.with((FragmentActivity) activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) listener.havePermission();
            }

            @Override
            public void onDenied(List<String> denied) {
                Toast.makeText(activity, "需要授予权限才能继续", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
