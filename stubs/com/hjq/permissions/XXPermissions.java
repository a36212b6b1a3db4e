// Stand-in for XXPermissions: runtime permission requests over ActivityCompat/ContextCompat, through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String n : names) {
            if (!permissions.contains(n)) permissions.add(n);
        }
        return this;
    }

    /**
     * Unlike the library, which in debug builds throws when a permission is not declared in the
     * manifest or none was named, this stub checks neither. With an empty list, missing is empty
     * and onGranted gets all true at once.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<String> missing = denied(context, permissions);
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            report(context, permissions, callback);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.init(new ArrayList<>(permissions), missing, callback);
        activity.getFragmentManager().beginTransaction().add(f, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... names) {
        return denied(context, Arrays.asList(names)).isEmpty();
    }

    /** Opens the app's settings page (or the all-files page) where the user can grant these by hand. */
    public static void startPermissionActivity(Context context, List<String> names) {
        Intent intent = null;
        if (names != null && names.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }

    static boolean granted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            // The library checks both the read and write storage permissions for this name below
            // Android 11. This stub checks only the write permission.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? granted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                    : Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    static List<String> denied(Context context, List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            if (!granted(context, n)) out.add(n);
        }
        return out;
    }

    static void report(Context context, List<String> requested, OnPermissionCallback callback) {
        List<String> ok = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (String n : requested) {
            (granted(context, n) ? ok : refused).add(n);
        }
        if (!ok.isEmpty()) callback.onGranted(ok, refused.isEmpty());
        if (!refused.isEmpty()) {
            Activity a = findActivity(context);
            boolean never = false;
            for (String n : refused) {
                if (a == null || Permission.MANAGE_EXTERNAL_STORAGE.equals(n)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(a, n)) never = true;
            }
            callback.onDenied(refused, never);
        }
    }

    static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Invisible fragment that asks for the missing permissions and reports back once. */
    public static class RequestFragment extends Fragment {
        private static final int CODE_RUNTIME = 1025;
        private static final int CODE_MANAGE = 1026;
        private List<String> requested;
        private List<String> missing;
        private OnPermissionCallback callback;
        private boolean started;

        void init(List<String> requested, List<String> missing, OnPermissionCallback callback) {
            this.requested = requested;
            this.missing = missing;
            this.callback = callback;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || callback == null) return;
            started = true;
            List<String> runtime = new ArrayList<>(missing);
            if (runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + getActivity().getPackageName())), CODE_MANAGE);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    // falls through to the runtime request
                }
            }
            if (runtime.isEmpty()) {
                finish();
            } else {
                requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            List<String> runtime = denied(getActivity(), missing);
            runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE);
            if (requestCode == CODE_MANAGE && !runtime.isEmpty()) {
                requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
            } else {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == CODE_RUNTIME) finish();
        }

        private void finish() {
            Activity a = getActivity();
            OnPermissionCallback cb = callback;
            callback = null;
            if (a == null || cb == null) return;
            a.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(a, requested, cb);
        }
    }
}
