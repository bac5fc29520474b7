package com.google.android.material.datepicker;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraWrapper;

import n3.b_2;

// Stand-in for the barcode scanner library's camera-start runnable, which the build put in this
// package; b selects the runnable, 1 being this one. On the camera thread c it opens camera a and
// hands it to the thread's scanner view on the main thread.
public final class g_2 implements Runnable {
    public final int a;
    public final int b;
    public final Object c;

    public g_2(int a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b != 1 || a < 0) {
            return;
        }
        Camera camera;
        try {
            camera = Camera.open(a);
        } catch (RuntimeException e) {
            return;
        }
        CameraWrapper holder = CameraWrapper.getWrapper(camera, a);
        n3.a_2 view = ((b_2) c).a;
        new Handler(Looper.getMainLooper()).post(() -> view.setupCameraPreview(holder));
    }
}
