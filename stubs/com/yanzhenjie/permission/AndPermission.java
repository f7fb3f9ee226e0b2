/*
 * Request.send reflectively calls the activity's methods marked PermissionYes or PermissionNo
 * whose value equals the request code, searching each superclass too. When permissions are
 * missing, send may pause on a rationale before asking the system. The system's answer reaches
 * these methods only if the activity passes it to onRequestPermissionsResult, where an empty
 * answer counts as denied. The dialog texts are fixed English strings.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for com.yanzhenjie.permission (no served 1.x has this form): asks for runtime
 * permissions, then calls the caller's @PermissionYes / @PermissionNo method of the request code
 * with the granted / denied permissions.
 */
public final class AndPermission {
    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when a denied permission will not be asked for again (the system shows no more prompt). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static AlertDialog.Builder rationaleDialog(Context context, Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("This function needs the permissions you denied before.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> rationale.resume())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> rationale.cancel());
    }

    /** A dialog that opens this app's system settings page for its result under requestCode. */
    public static AlertDialog.Builder defaultSettingDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("Permissions were denied. Grant them in the app's settings.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton(android.R.string.cancel, null);
    }

    /** Sorts the system's answer and calls target's annotated method of requestCode. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        if (permissions.length > 0 && denied.isEmpty()) {
            call(target, requestCode, PermissionYes.class, granted);
        } else {
            call(target, requestCode, PermissionNo.class, denied);
        }
    }

    private static void call(Object target, int requestCode, Class<? extends Annotation> type, List<String> permissions) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(type);
                int code = a instanceof PermissionYes ? ((PermissionYes) a).value()
                        : a instanceof PermissionNo ? ((PermissionNo) a).value() : -1;
                if (a == null || code != requestCode) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(target, permissions);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** One permission request, built by with(activity). */
    public static final class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            rationaleListener = listener;
            return this;
        }

        /**
         * Calls the granted method at once when all are held; else shows the rationale first when
         * the system says a denied one deserves it, else asks the system (its answer comes to the
         * activity's onRequestPermissionsResult).
         */
        public void send() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) denied.add(permission);
            }
            if (denied.isEmpty()) {
                call(activity, requestCode, PermissionYes.class, Arrays.asList(permissions));
                return;
            }
            if (rationaleListener != null) {
                for (String permission : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                            @Override
                            public void resume() {
                                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                            }

                            @Override
                            public void cancel() {
                                call(activity, requestCode, PermissionNo.class, denied);
                            }
                        });
                        return;
                    }
                }
            }
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
