/*
 * Checks and requests runtime permissions for one activity and reports the outcome to a listener
 * with a granted and a refused callback. When everything is already granted, requestPermissions
 * answers at once. On a ComponentActivity it registers a one-shot launcher in the activity's
 * result registry under a fresh key and launches it. When the answer comes, it unregisters the
 * launcher, dismisses the optional dialog and calls back. Other activities get the plain platform
 * request with code 0, whose answer goes to the activity itself and never reaches the listener.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions and reports whether all of them were granted.
 */
public class PermissionsUtil {
    /**
     * Static counter shared by all instances, so each registration gets its own key
     * ("PermissionsUtil#1", then "#2"). This keeps two pending requests from sharing a key.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();
    private final Activity mActivity;

    public interface PermissionsGrantedListener {
        void onPermissionsAllGranted();

        void onPermissionsRefused();
    }

    public PermissionsUtil(Activity activity) {
        mActivity = activity;
    }

    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(PermissionsGrantedListener listener, String... permissions) {
        requestPermissions(listener, null, permissions);
    }

    /**
     * Requests the permissions that are missing; tipDialog, an explanation shown meanwhile, is
     * dismissed when the answer comes.
     */
    public void requestPermissions(final PermissionsGrantedListener listener, final Dialog tipDialog, String... permissions) {
        // An empty permission list also passes this check, so the listener hears "all granted"
        // without any prompt.
        if (hasPermissions(permissions)) {
            dismiss(tipDialog);
            listener.onPermissionsAllGranted();
            return;
        }
        // On this path the tip dialog stays up and the listener is never called.
        if (!(mActivity instanceof ComponentActivity)) {
            ActivityCompat.requestPermissions(mActivity, permissions, 0);
            return;
        }
        // One-element array so the callback lambda can reach the launcher that register returns,
        // since that launcher does not exist yet when the lambda is created.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register variant takes no LifecycleOwner, so it may be called at any time. The
        // launcher must then be unregistered by hand, which the callback does first.
        launcher[0] = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                "PermissionsUtil#" + sNextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    dismiss(tipDialog);
                    // An empty result, as from a cancelled request, counts as refused. Otherwise
                    // every entry must be TRUE: one denial among three permissions makes the whole
                    // request refused.
                    boolean all = !result.isEmpty();
                    for (Boolean granted : result.values()) {
                        all &= Boolean.TRUE.equals(granted);
                    }
                    if (all) {
                        listener.onPermissionsAllGranted();
                    } else {
                        listener.onPermissionsRefused();
                    }
                });
        launcher[0].launch(permissions);
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
