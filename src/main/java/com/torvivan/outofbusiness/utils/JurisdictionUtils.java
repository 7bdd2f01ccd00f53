/*
 * Runtime permission helper. requestRuntimePermissions keeps only the permissions not yet held. If
 * none are missing it reports granted at once; otherwise it asks the system with one fixed request
 * code. The host activity must forward its onRequestPermissionsResult here, where the answer is
 * matched to the stored listener. One listener is held at a time.
 */
package com.torvivan.outofbusiness.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the ones not held yet and reports the answer to the listener.
 * The activity hands its onRequestPermissionsResult on to this object.
 */
public class JurisdictionUtils {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    /**
     * Both storage permissions are requested together.
     */
    public static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 1;
    private PermissionListener listener;

    public void requestRuntimePermissions(Activity activity, String[] permissions, PermissionListener listener) {
        // Stored for the later result; a second request replaces the first listener.
        this.listener = listener;
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.isEmpty()) {
            // Called synchronously, before this method returns, with no dialog shown.
            listener.granted();
        } else {
            // Only the missing permissions are asked for, so the result lists only those.
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Also ignores results that arrive with no listener stored.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // permissions and grantResults are parallel arrays, so index i pairs a name with
                // its result.
                deniedList.add(permissions[i]);
            }
        }
        if (deniedList.isEmpty()) {
            listener.granted();
        } else {
            // The listener gets the denied names only; any granted ones in the same request are
            // not reported.
            listener.denied(deniedList);
        }
    }

    public interface PermissionListener {
        void granted();

        void denied(List<String> deniedList);
    }
}
