/*
 * Checks a fixed list of camera, audio, network and storage permissions against an activity and,
 * when any is missing and none wants a rationale, requests the whole list at once. The activity is
 * kept in a static field that the two check helpers read, so requestPermissionsIfNeeded must run
 * before either helper is used.
 */
package com.garnetro.v6live;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

final class PermissionHelper
{
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS;
    /**
     * Set by requestPermissionsIfNeeded and read by both helpers; it stays null until that first
     * call.
     */
    private static Activity activity;

    static {
        PERMISSIONS = new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    }

    private static void requestPermissionsIfNeeded(final Activity activity) {
        boolean allGranted = true;
        PermissionHelper.activity = activity;
        final String[] permissions = PermissionHelper.PERMISSIONS;
        // Stops at the first permission that is not granted, leaving allGranted false.
        for (int length = permissions.length, i = 0; i < length; ++i) {
            final String s = permissions[i];
            // Any result other than PERMISSION_GRANTED counts as missing.
            if (ContextCompat.checkSelfPermission(PermissionHelper.activity, s) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        // When all are granted nothing further happens.
        if (!allGranted) {
            boolean showRationale = false;
            final String[] permissions2 = PermissionHelper.PERMISSIONS;
            for (int length2 = permissions2.length, j = 0; j < length2; ++j) {
                final String s2 = permissions2[j];
                if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionHelper.activity, s2)) {
                    showRationale = true;
                    break;
                }
            }
            // If any permission wants a rationale, no request is made at all; otherwise every
            // listed permission, granted or not, is requested together.
            if (!showRationale) {
                // The result comes back to the activity's permission callback tagged with request
                // code 1.
                ActivityCompat.requestPermissions(activity, PermissionHelper.PERMISSIONS, PermissionHelper.REQUEST_CODE);
            }
        }
    }

    /**
     * Returns true for an empty array; otherwise false at the first permission that is not
     * granted.
     */
    private static boolean hasAllPermissions(final String[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            if (ContextCompat.checkSelfPermission(PermissionHelper.activity, array[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty array; otherwise true as soon as any permission wants a
     * rationale.
     */
    private static boolean shouldShowRationale(final String[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionHelper.activity, array[i])) {
                return true;
            }
        }
        return false;
    }
}
