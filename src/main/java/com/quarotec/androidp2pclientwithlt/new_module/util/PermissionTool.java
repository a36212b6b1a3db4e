/*
 * Asks the PackageManager whether a given package holds a permission; the result is true only for
 * PERMISSION_GRANTED.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionTool {

    /**
     * 应用 packageName 是否已获得权限 permission
     */
    public static boolean checkAppPermission(Context context, String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }
}
