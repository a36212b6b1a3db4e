// Stand-in for the zbar QR scanner library's PermissionUtils (cn.bertsir.zbar.utils): checks the asked
// permissions (a permission group stands for its storage or camera permissions) and reports them.
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private static final int REQUEST_CODE = 0x2b2;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(Context context, String... asked) {
        this.context = context;
        for (String p : asked) {
            if ("android.permission-group.STORAGE".equals(p)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if ("android.permission-group.CAMERA".equals(p)) {
                permissions.add(Manifest.permission.CAMERA);
            } else {
                permissions.add(p);
            }
        }
    }

    public static PermissionUtils permission(Context context, String... permissions) {
        return new PermissionUtils(context, permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            return;
        }
        if (rationaleListener != null) {
            rationaleListener.rationale(again -> {
                if (again && context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
                }
            });
        }
        // The denied-forever list is always empty here, and the callback runs at once without
        // waiting for the user to answer any permission dialog. The library's PermissionUtils
        // first asks the system and reports afterwards, putting permanently refused permissions
        // into that list.
        if (callback != null) {
            callback.onDenied(new ArrayList<>(), denied);
        }
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
