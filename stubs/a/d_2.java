package a;

import android.app.Activity;
import android.os.Process;

import androidx.core.app.ActivityCompat;

// Stand-in for the support library's internal runnable that answers a permission request at
// once before SDK 23: it checks each permission and reports the results with request code 100.
public final class d_2 implements Runnable {
    public final Activity a;
    public final String[] b;

    public d_2(Activity a, String[] b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        int[] results = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            results[i] = a.checkPermission(b[i], Process.myPid(), Process.myUid());
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) a).onRequestPermissionsResult(100, b, results);
    }
}
