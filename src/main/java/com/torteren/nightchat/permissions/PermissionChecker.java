/*
 * Thin static wrappers over AndroidX: one tells whether a runtime permission is already granted,
 * and the other asks the user for several permissions at once.
 */
package com.torteren.nightchat.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionChecker {

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult under this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
