// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions). Written for this project.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions. */
    default void onDenied(List<String> permissions) {
    }
}
