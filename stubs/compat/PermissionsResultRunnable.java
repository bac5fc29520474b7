package compat;

import android.app.Activity;
import android.os.Process;

import androidx.core.app.ActivityCompat;

// Stand-in for the support library's internal runnable that answers a permission request at
// once before SDK 23: it checks each permission and reports the results with request code 100.
public final class PermissionsResultRunnable implements Runnable {
    public final Activity activity;
    public final String[] permissions;

    public PermissionsResultRunnable(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Always reports request code 100; the support library's runnable reports the code the caller
     * passed.
     */
    @Override
    public final void run() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(100, permissions, results);
    }
}
