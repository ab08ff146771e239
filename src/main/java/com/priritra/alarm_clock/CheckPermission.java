/*
 * Checks five permissions at runtime and asks the user, through the given Activity, for any that
 * are not granted.
 */
package com.priritra.alarm_clock;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {

    /**
     * Request code passed to requestPermissions; the Activity's onRequestPermissionsResult
     * receives this value with the answer.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Returns true only when every listed permission is already granted. Otherwise it starts the
     * request and returns false at once, before the user answers, so the caller must wait for the
     * result callback. When any permission is missing, ctxt must be an Activity, or the cast below
     * throws.
     */
    public static boolean Check(Context ctxt) {
        ArrayList<String> permissionList = new ArrayList<String>();
        permissionList.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.GET_TASKS);
        permissionList.add(Manifest.permission.REORDER_TASKS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Only the permissions that are not granted go into the request.
        for (String p: permissionList) {
            int result = ContextCompat.checkSelfPermission(ctxt, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) ctxt, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }
        return true;
    }

}
